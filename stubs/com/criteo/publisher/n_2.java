/**
 * Stand-in for com.criteo.publisher.n_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.criteo.publisher;

public class n_2 {
}
