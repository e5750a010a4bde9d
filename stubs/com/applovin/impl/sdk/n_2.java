/** Stand-in for com.applovin.impl.sdk.n_2 (AppLovin SDK internal core SDK object); does nothing. */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinSdk;

public class n_2 {

    public static void g(n_2 sdk, AppLovinSdk.SdkInitializationListener listener) { }
}
