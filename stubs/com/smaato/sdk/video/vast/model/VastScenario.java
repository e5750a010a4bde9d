/** Stand-in for com.smaato.sdk.video.vast.model.VastScenario (Smaato SDK VAST model); does nothing. */
package com.smaato.sdk.video.vast.model;

public class VastScenario {
}
