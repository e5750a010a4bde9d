/** Stand-in for com.applovin.impl.mediation.debugger.b.a.a_2 (AppLovin mediation debugger ad unit data); does nothing. */
package com.applovin.impl.mediation.debugger.b.a;

public class a_2 {
}
