/**
 * Stand-in for com.facebook.internal.j_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class j_2 {

    /** The single instance callers read before asking for a feature. */
    public static final j_2 a = new j_2(null);

    /** Feature switches; the stand-in has every feature off. */
    public static boolean b(b feature) {
        return false;
    }

    /** Features the app asks about. */
    public enum b {
        CrashReport, ErrorReport, AnrReport, CrashShield, ThreadCheck
    }

    public j_2(Object a0) {
    }

    public interface a_2 {

        Object ConsentSettings = null;
        Object CoroutineAdapterKt = null;
        Object a = null;
        Object b = null;
        Object d = null;
        Object e = null;
        Object f = null;
        Object i = null;
        Object j = null;

        default <T> T a() {
            return null;
        }

        public static <T> T b(Object a0, Object a1) {
            return null;
        }

        default <T> T onVideoPaused() {
            return null;
        }

        default <T> T onVideoSkipped() {
            return null;
        }

        void g(boolean enabled);
    }
}
