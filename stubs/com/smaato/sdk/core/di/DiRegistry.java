/**
 * Stand-in for com.smaato.sdk.core.di.DiRegistry (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.di;

public class DiRegistry {

    public <T> T registerFactory(Object a0, Object a1) {
        return null;
    }

    public <T> T registerFactory(Object a0, Object a1, Object a2) {
        return null;
    }

    public <T> T registerSingletonFactory(Object a0, Object a1) {
        return null;
    }
}
