/**
 * Stand-in for AppLovin MAX MaxAdViewAdListener (not served on Maven Central): a banner listener,
 * also told when the banner opens or closes a full-screen view.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {

    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
