/**
 * Stand-in for com.smaato.sdk.core.log.Logger (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.log;

public class Logger {

    public <T> T debug(Object a0, Object a1, Object a2) {
        return null;
    }

    public <T> T error(Object a0, Object a1, Object a2) {
        return null;
    }
}
