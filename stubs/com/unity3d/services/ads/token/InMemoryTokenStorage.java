/** Stand-in for com.unity3d.services.ads.token.InMemoryTokenStorage (Unity Ads SDK token store; keeps nothing). */
package com.unity3d.services.ads.token;

public final class InMemoryTokenStorage {

    private InMemoryTokenStorage() {
    }

    public static void a(String token) { }
}
