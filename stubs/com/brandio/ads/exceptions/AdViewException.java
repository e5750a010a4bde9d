/** Stand-in for com.brandio.ads.exceptions.AdViewException (Display.io SDK error). */
package com.brandio.ads.exceptions;

public class AdViewException extends Exception {

    public AdViewException() {
    }

    public AdViewException(String message) {
        super(message);
    }
}
