/*
 * Forwards a dialog dismissal by type: 0 goes to a_2.b, 1 goes to h_2.b of the presenter package,
 * and any other value goes to the stored DismissCallback.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import android.content.DialogInterface;

import app.ads4.DismissCallback;

public final class h_2 implements DialogInterface.OnDismissListener {

    public final int a;
    public final Object b;

    public h_2(Object adapter, int type) {
        this.a = type;
        this.b = adapter;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (a) {
            case 0:
                a_2.b((a_2) b, dialogInterface);
                break;
            case 1:
                com.vungle.ads.internal.presenter.h_2.b((com.vungle.ads.internal.presenter.h_2) b, dialogInterface);
                break;
            // With a null callback the dismissal is ignored instead of throwing
            // NullPointerException.
            default:
                DismissCallback valueCallback = (DismissCallback) b;
                if (valueCallback != null) {
                    valueCallback.onDismiss();
                    break;
                }
                break;
        }
    }
}
