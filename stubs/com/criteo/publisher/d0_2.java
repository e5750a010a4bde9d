/** Stand-in for com.criteo.publisher.d0_2 (Criteo SDK internal, minified). */
package com.criteo.publisher;

public class d0_2 {

    /** Makes a value on demand. */
    public interface a_2<T> {
        T b();
    }
}
