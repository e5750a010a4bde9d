/**
 * Stand-in for com.smaato.sdk.core.browser.a_2$a (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.browser;

public class a_2$a {

    public a_2 this$0;
}
