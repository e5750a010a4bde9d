/**
 * Stand-in for com.google.android.gms.internal.firebase_remote_config.zzfa (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.google.android.gms.internal.firebase_remote_config;

public class zzfa {

    public static <T> T zza(Object a0, Object a1) {
        return null;
    }
}
