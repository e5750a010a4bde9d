/**
 * Stand-in for AppLovin MAX AppLovinPostbackListener (not served on Maven Central): told how
 * sending a postback to a URL went.
 */
package com.applovin.sdk;

public interface AppLovinPostbackListener {

    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}
