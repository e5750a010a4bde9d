/**
 * Stand-in for com.vungle.ads.internal.presenter.f_2 (ad SDK internal merged task, not served on Maven
 * Central) as the HyBid URL validator posts it. Only kind 19 is used: it tells the listener that the
 * URL gave no content type; other kinds do nothing.
 */
package com.vungle.ads.internal.presenter;

import net.pubnative.lite.sdk.utils.URLValidator;

public final class f_2 implements Runnable {

    public final Object listener;
    public final int kind;

    public f_2(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 19) {
            URLValidator.notifyInvalidOnEmpty((URLValidator.URLValidatorListener) listener);
        }
    }
}
