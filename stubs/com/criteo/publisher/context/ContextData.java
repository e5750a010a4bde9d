/**
 * Stand-in for Criteo Publisher ContextData (not served on Maven Central): extra context sent with
 * a bid request; the stand-in carries none.
 */
package com.criteo.publisher.context;

public class ContextData {
}
