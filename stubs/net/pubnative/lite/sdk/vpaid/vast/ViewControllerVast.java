/** Stand-in for HyBid's net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast (not served on Maven Central): only the minified click handler the app names; does nothing. */
package net.pubnative.lite.sdk.vpaid.vast;

import android.view.View;

public class ViewControllerVast {

    public static void a(ViewControllerVast controller, View view) {
    }
}
