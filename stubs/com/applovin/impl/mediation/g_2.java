/** Stand-in for com.applovin.impl.mediation.g_2 (AppLovin mediation gateway, minified). */
package com.applovin.impl.mediation;

public class g_2 {

    /** No description here. */
    public static String d(g_2 gateway) {
        return null;
    }
}
