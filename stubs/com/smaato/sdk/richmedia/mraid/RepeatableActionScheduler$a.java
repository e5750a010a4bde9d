/**
 * Stand-in for com.smaato.sdk.richmedia.mraid.RepeatableActionScheduler$a (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.richmedia.mraid;

public class RepeatableActionScheduler$a {

    public Object this$0;
}
