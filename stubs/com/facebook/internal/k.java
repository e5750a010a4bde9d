/**
 * Stand-in for com.facebook.internal.k (ad SDK internal, not served on Maven Central): the pairing of a
 * callback with the feature it waits for, as handed to {@link l#c(Object)}. The stand-in only keeps both;
 * nothing ever runs the callback.
 */
package com.facebook.internal;

public class k {

    public final Object callback;
    public final j_2.b feature;

    public k(Object callback, j_2.b feature) {
        this.callback = callback;
        this.feature = feature;
    }
}
