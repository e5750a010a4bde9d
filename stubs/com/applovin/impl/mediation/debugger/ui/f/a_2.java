/** Stand-in for com.applovin.impl.mediation.debugger.ui.f.a_2 (AppLovin mediation debugger screen callbacks); does nothing. */
package com.applovin.impl.mediation.debugger.ui.f;

import com.applovin.impl.sdk.n_2;

public class a_2 {

    public static void a(a_2 screen, n_2 sdk, com.applovin.impl.mediation.debugger.ui.d.a_2 adapter, com.applovin.impl.mediation.debugger.ui.d.c_2 item) { }
}
