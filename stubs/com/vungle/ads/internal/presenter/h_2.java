/** Stand-in for com.vungle.ads.internal.presenter.h_2 (Vungle ad presenter); does nothing. */
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

public class h_2 {

    public static void b(h_2 presenter, DialogInterface dialog) { }
}
