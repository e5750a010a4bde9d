/**
 * Stand-in for com.criteo.publisher.j_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.criteo.publisher;

public class j_2 {
    /** A value held for later use; null until set. */
    public Object a;
}
