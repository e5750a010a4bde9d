/** Stand-in for HyBid's net.pubnative.lite.sdk.models.Ad (not served on Maven Central): only the minified content-info click handler the app names; does nothing. */
package net.pubnative.lite.sdk.models;

import android.view.View;

import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public class Ad {

    public static void a(PNAPIContentInfoView infoView, View view) {
    }
}
