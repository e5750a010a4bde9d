/**
 * Stand-in for com.applovin.exoplayer2.i.d_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.exoplayer2.i;

public class d_2 {

    public Object a;

    public <T> T releaseOutputBuffer(Object a0) {
        return null;
    }
}
