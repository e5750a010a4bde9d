/*
 * A drawer layout that registers itself as its own drawer listener once inflated, passes every
 * drawer event on to one outside listener, and keeps the tab thumbnail container on a hardware
 * layer while the drawer moves. The container is looked up by id only in onFinishInflate, so
 * isDrawerOpen and the state handling rely on inflation having finished.
 */
package it.ixnenex.tdownloader.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import it.appideas.totaldownloader.R;

public class TabDrawerLayout extends DrawerLayout implements DrawerLayout.DrawerListener {

    private static final String TAG = "TabDrawerLayout";

    private DrawerListener mListener;
    private FrameLayout mTabThumbContainer;

    public TabDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    /**
     * Reports only on the tab thumbnail drawer, not on any other drawer child.
     */
    public boolean isDrawerOpen() {
        return super.isDrawerOpen(this.mTabThumbContainer);
    }

    public void onDrawerClosed(View drawerView) {
        if (this.mListener != null) {
            this.mListener.onDrawerClosed(drawerView);
        }
    }

    public void onDrawerOpened(View drawerView) {
        if (this.mListener != null) {
            this.mListener.onDrawerOpened(drawerView);
        }
    }

    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (this.mListener != null) {
            this.mListener.onDrawerSlide(drawerView, slideOffset);
        }
    }

    public void onDrawerStateChanged(int state) {
        if (this.mListener != null) {
            this.mListener.onDrawerStateChanged(state);
        }
        // Idle means the drawer has stopped, so the layer is dropped; while dragging or settling,
        // a hardware layer speeds up redraws during the slide.
        if (state == STATE_IDLE) {
            this.mTabThumbContainer.setLayerType(LAYER_TYPE_NONE, null);
        } else {
            this.mTabThumbContainer.setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        this.mTabThumbContainer = (FrameLayout) findViewById(R.id.tab_thumb_container);
        super.setDrawerListener(this);
    }

    /**
     * Only stores the listener. The layout's own registration from onFinishInflate stays in place,
     * and events reach this listener through the forwarding methods above.
     */
    public void setDrawerListener(DrawerListener listener) {
        this.mListener = listener;
    }
}
