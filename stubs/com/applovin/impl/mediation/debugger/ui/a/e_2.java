/** Stand-in for com.applovin.impl.mediation.debugger.ui.a.e_2 (AppLovin mediation debugger view); does nothing. */
package com.applovin.impl.mediation.debugger.ui.a;

import android.view.View;

public class e_2 {

    public static void a(e_2 view, View clicked) { }
}
