package com.google.android.gms.ads.mediation;

/**
 * Stand-in for Google Mobile Ads MediationExtrasReceiver (not served on Maven Central): marks a
 * mediation adapter class that AdRequest.Builder.addNetworkExtrasBundle can pass extras to.
 */
public interface MediationExtrasReceiver {
}
