/**
 * Stand-in for com.google.android.gms.internal.firebase_remote_config.zzes (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.google.android.gms.internal.firebase_remote_config;

public class zzes {

    public static long zzla = 0L;
}
