/**
 * Stand-in for com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.mvvm.model.om;

public class OMTrackingRemoteSource {

    public static <T> T a(Object a0, Object a1) {
        return null;
    }
}
