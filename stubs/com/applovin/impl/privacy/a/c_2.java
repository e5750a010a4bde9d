/** Stand-in for com.applovin.impl.privacy.a.c_2 (AppLovin consent flow manager, minified; never shows a flow). */
package com.applovin.impl.privacy.a;

import android.app.Activity;

public class c_2 {

    public static void b(c_2 manager, a_2 listener, com.applovin.impl.privacy.a.a_2 result) { }

    public static void e(c_2 manager, com.applovin.impl.privacy.a.a_2 result) { }

    public static void f(c_2 manager, Activity activity) { }

    /** Told when the flow ends. */
    public interface a_2 {
    }
}
