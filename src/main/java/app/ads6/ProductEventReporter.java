/*
 * Defines the base reporting contract that the banner, interstitial and bridge interfaces all
 * extend. Every method takes an event type of e_2 and differs only in the extra data it carries: a
 * product type, a value and JSON payload, an ad object of type a_2, or two strings.
 */
package app.ads6;

import com.ironsource.sdk.data.a_2;
import com.ironsource.sdk.data.d_2.e_2;

import org.json.JSONObject;

public interface ProductEventReporter {
    void reportEventWithPayload(e_2 eventType, String productType, String value, JSONObject payload);

    void reportEvent(e_2 eventType, String productType);

    void reportEventFailure(e_2 eventType, String productType);

    void reportEventSuccess(e_2 eventType, String productType);

    void reportEventWithAd(e_2 eventType, String productType, a_2 ad);

    /**
     * Unlike its siblings, this takes no product type, only a value and an extra string.
     */
    void reportEventWithValue(e_2 eventType, String value, String extra);
}
