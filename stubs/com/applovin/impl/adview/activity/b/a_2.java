/** Stand-in for com.applovin.impl.adview.activity.b.a_2 (AppLovin full-screen ad presenter); does nothing. */
package com.applovin.impl.adview.activity.b;

import android.view.View;

public class a_2 {

    public static void f(a_2 presenter) { }

    public static void k(a_2 presenter, View clicked) { }
}
