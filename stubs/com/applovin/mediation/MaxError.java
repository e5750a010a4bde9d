/**
 * Stand-in for AppLovin MAX MaxError (not served on Maven Central): why an ad failed to load or
 * to show.
 */
package com.applovin.mediation;

public interface MaxError {

    /** The error code. */
    int getCode();

    /** A readable description of the error. */
    String getMessage();
}
