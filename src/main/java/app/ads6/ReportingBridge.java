/*
 * Adds message reporting to the base product reporter, either with a version string or with a
 * listener of type b.
 */
package app.ads6;

import com.ironsource.sdk.WPAD.b;

public interface ReportingBridge extends ProductEventReporter {

    void reportMessage(String message, String sdkVersion);
    
    void reportMessageWithListener(String message, b listener);
}
