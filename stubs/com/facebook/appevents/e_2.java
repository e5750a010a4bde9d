/** Stand-in for com.facebook.appevents.e_2 (Facebook SDK internal task, minified); does nothing when run. */
package com.facebook.appevents;

public class e_2 implements Runnable {

    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
