/**
 * Stand-in for com.criteo.publisher.csm.Metric (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.criteo.publisher.csm;

public class Metric {

    public static class a_2 {

        public boolean i;
        public boolean j;
    }
}
