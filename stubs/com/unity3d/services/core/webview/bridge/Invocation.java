/** Stand-in for com.unity3d.services.core.webview.bridge.Invocation (Unity Ads SDK bridge call). */
package com.unity3d.services.core.webview.bridge;

public class Invocation {
}
