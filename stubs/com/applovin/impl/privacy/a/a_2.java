/** Stand-in for com.applovin.impl.privacy.a.a_2 (AppLovin consent flow result, minified). */
package com.applovin.impl.privacy.a;

public class a_2 {
}
