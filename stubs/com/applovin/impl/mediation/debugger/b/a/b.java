/** Stand-in for com.applovin.impl.mediation.debugger.b.a.b (AppLovin mediation debugger waterfall data); does nothing. */
package com.applovin.impl.mediation.debugger.b.a;

public class b {
}
