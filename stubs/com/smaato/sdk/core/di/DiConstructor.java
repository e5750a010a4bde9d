/**
 * Stand-in for com.smaato.sdk.core.di.DiConstructor (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.di;

public class DiConstructor {

    public <T> T get(Object a0) {
        return null;
    }
}
