/**
 * Stand-in for com.google.android.gms.internal.firebase_remote_config.zzen (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.google.android.gms.internal.firebase_remote_config;

public class zzen {

    public static <T> T zzct() {
        return null;
    }
}
