package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

/**
 * Stand-in for the Google Mobile Ads AdMobAdapter (not served on Maven Central). The app only
 * names its class, as the key of the extras bundle meant for the AdMob network; there is no ad
 * network here, so it serves nothing.
 */
public class AdMobAdapter implements MediationExtrasReceiver {
    public AdMobAdapter() {
    }
}
