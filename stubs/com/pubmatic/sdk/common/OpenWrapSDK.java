/**
 * Stand-in for PubMatic OpenWrap OpenWrapSDK (not served on Maven Central): holds the app-wide
 * settings sent with bid requests; here only the application info.
 */
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public final class OpenWrapSDK {

    private static volatile POBApplicationInfo applicationInfo;

    private OpenWrapSDK() {
    }

    /** Sets the details of the app, e.g. its store URL. */
    public static void setApplicationInfo(POBApplicationInfo applicationInfo) {
        OpenWrapSDK.applicationInfo = applicationInfo;
    }
}
