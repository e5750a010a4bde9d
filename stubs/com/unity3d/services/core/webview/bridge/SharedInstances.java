/** Stand-in for com.unity3d.services.core.webview.bridge.SharedInstances (Unity Ads SDK bridge instances; does nothing). */
package com.unity3d.services.core.webview.bridge;

public final class SharedInstances {

    private SharedInstances() {
    }

    public static void a(Invocation invocation) { }
}
