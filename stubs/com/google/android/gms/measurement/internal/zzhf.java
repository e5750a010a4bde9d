/**
 * Stand-in for com.google.android.gms.measurement.internal.zzhf (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.google.android.gms.measurement.internal;

public class zzhf {

    public static <T> T zza(Object a0) {
        return null;
    }
}
