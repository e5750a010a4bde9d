/**
 * Stand-in for com.smaato.sdk.video.utils.AnimationHelper (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.utils;

public class AnimationHelper {

    public <T> T hideWithAnim(Object a0) {
        return null;
    }
}
