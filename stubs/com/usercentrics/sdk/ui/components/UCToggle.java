package com.usercentrics.sdk.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Stand-in for the Usercentrics SDK UCToggle (not served on Maven Central): the on/off switch of
 * the consent banner, a plain Switch.
 */
public class UCToggle extends Switch {

    public UCToggle(Context context) {
        this(context, null);
    }

    public UCToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UCToggle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
