/**
 * Stand-in for com.smaato.sdk.nativead.viewmodel.NativeAdViewModel$a (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.nativead.viewmodel;

public class NativeAdViewModel$a {

    public Object this$0;
}
