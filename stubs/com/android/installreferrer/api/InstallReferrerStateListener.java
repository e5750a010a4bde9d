/** Stand-in for Play Install Referrer InstallReferrerStateListener (not served on Maven Central): told how connecting to the store went. */
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {

    /** Called with one of the InstallReferrerClient.InstallReferrerResponse codes. */
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
