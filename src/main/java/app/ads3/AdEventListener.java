/*
 * Receives ad events as a type string, an ironSource ad unit and a list of extras.
 */
package app.ads3;

import com.ironsource.mediationsdk.IronSource;

import java.util.List;

public interface AdEventListener {
    void onAdEvent(String type, IronSource.AD_UNIT unit, List<?> extra);
}
