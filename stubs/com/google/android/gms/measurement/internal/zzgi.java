/** Stand-in for com.google.android.gms.measurement.internal.zzgi (Google Play services measurement service, minified; logs nothing). */
package com.google.android.gms.measurement.internal;

public class zzgi {

    public Log zzaz() {
        return new Log();
    }

    /** The service log. */
    public static class Log {

        public Level zzd() {
            return new Level();
        }
    }

    /** One log level. */
    public static class Level {

        public void zza(String message) { }
    }
}
