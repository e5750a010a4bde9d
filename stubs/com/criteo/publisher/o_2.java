/**
 * Stand-in for com.criteo.publisher.o_2 (the Criteo SDK's layout listener of an expanded banner,
 * minified); reacts to nothing.
 */
package com.criteo.publisher;

import android.view.View;

public class o_2 implements View.OnLayoutChangeListener {

    public o_2() {
    }

    public o_2(n_2 controller) {
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }
}
