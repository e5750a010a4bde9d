/**
 * Stand-in for com.applovin.exoplayer2.b.a0_2 (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 */
package com.applovin.exoplayer2.b;

public class a0_2 implements Runnable {
    public final Object target;

    public a0_2(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
    }
}
