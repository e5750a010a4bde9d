/**
 * Stand-in for com.brandio.ads.containers.HeadlineCoverLayout (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.brandio.ads.containers;

public class HeadlineCoverLayout extends android.widget.FrameLayout {

    public Object a;
    public Object b;
    public Object c;
    public Object d;

    public HeadlineCoverLayout(android.content.Context context) {
        super(context);
    }

    public <T> T setHideButton(Object a0) {
        return null;
    }
}
