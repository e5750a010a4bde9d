/** Stand-in for com.applovin.mediation.adapters.ByteDanceMediationAdapter (AppLovin ByteDance adapter; logs nothing). */
package com.applovin.mediation.adapters;

public class ByteDanceMediationAdapter {

    public void log(String message) { }
}
