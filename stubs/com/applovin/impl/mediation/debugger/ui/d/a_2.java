/** Stand-in for com.applovin.impl.mediation.debugger.ui.d.a_2 (AppLovin mediation debugger list adapter); does nothing. */
package com.applovin.impl.mediation.debugger.ui.d;

public class a_2 {
}
