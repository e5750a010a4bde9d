/**
 * Stand-in for Criteo Publisher CriteoInitException (not served on Maven Central): thrown when
 * the SDK cannot be initialized with the settings given.
 */
package com.criteo.publisher;

public class CriteoInitException extends Exception {

    public CriteoInitException(String message) {
        super(message);
    }
}
