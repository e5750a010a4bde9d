/** Stand-in for com.smaato.sdk.video.vast.model.Tracking (Smaato SDK VAST tracking event). */
package com.smaato.sdk.video.vast.model;

public class Tracking {
}
