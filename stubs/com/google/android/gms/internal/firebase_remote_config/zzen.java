/**
 * Stand-in for com.google.android.gms.internal.firebase_remote_config.zzen (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.google.android.gms.internal.firebase_remote_config;

public class zzen {

    /** The defaults builder: here an empty zzen that takes the map and builds itself. */
    public static zzen zzct() {
        return new zzen();
    }

    public zzen zzd(java.util.Map<String, String> defaults) {
        return this;
    }

    public zzen zzcv() throws org.json.JSONException {
        return this;
    }
}
