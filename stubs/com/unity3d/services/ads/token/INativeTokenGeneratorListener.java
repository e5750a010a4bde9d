/** Stand-in for com.unity3d.services.ads.token.INativeTokenGeneratorListener (Unity Ads SDK token listener). */
package com.unity3d.services.ads.token;

public interface INativeTokenGeneratorListener {

    void onReady(String token);
}
