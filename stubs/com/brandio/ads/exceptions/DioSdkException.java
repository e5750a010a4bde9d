/** Stand-in for com.brandio.ads.exceptions.DioSdkException (Display.io SDK error). */
package com.brandio.ads.exceptions;

public class DioSdkException extends Exception {

    public DioSdkException() {
    }

    public DioSdkException(String message) {
        super(message);
    }
}
