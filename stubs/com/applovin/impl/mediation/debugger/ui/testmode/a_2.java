/** Stand-in for com.applovin.impl.mediation.debugger.ui.testmode.a_2 (AppLovin mediation debugger test mode screen); does nothing. */
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

public class a_2 {

    public static void a(a_2 screen, View clicked) { }

    public static void b(a_2 screen, View clicked) { }

    public static void d(a_2 screen, View clicked) { }
}
