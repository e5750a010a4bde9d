/**
 * Stand-in for com.applovin.impl.adview.f0_2 (ad SDK internal task, not served on Maven Central)
 * as the HyBid URL validator starts it on a background thread. The stand-in makes no network
 * check, so the listener is never told a result.
 */
package com.applovin.impl.adview;

import android.os.Handler;

import net.pubnative.lite.sdk.utils.URLValidator;

public final class f0_2 implements Runnable {

    public final String url;
    public final Handler handler;
    public final URLValidator.URLValidatorListener listener;
    public final int kind;

    public f0_2(String url, Handler handler, URLValidator.URLValidatorListener listener, int kind) {
        this.url = url;
        this.handler = handler;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
