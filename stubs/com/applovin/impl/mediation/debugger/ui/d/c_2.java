/** Stand-in for com.applovin.impl.mediation.debugger.ui.d.c_2 (AppLovin mediation debugger list item); does nothing. */
package com.applovin.impl.mediation.debugger.ui.d;

public class c_2 {
}
