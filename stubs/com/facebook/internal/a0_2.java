/**
 * Stand-in for com.facebook.internal.a0_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class a0_2 implements java.io.FileFilter {

    public a0_2(Object a0) {
    }

    /** The stand-in matches no file. */
    @Override
    public boolean accept(java.io.File file) {
        return false;
    }
}
