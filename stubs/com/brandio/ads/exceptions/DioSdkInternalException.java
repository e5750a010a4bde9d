/** Stand-in for com.brandio.ads.exceptions.DioSdkInternalException (Display.io SDK error). */
package com.brandio.ads.exceptions;

public class DioSdkInternalException extends Exception {

    public DioSdkInternalException() {
    }

    public DioSdkInternalException(String message) {
        super(message);
    }
}
