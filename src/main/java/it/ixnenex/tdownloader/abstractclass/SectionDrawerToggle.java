/*
 * Subclass of ActionBarDrawerToggle that adds no behavior: each method is final and only calls the
 * superclass method. setupToolbar builds one and registers it as a drawer listener, so drawer
 * events reach the standard toggle logic through these overrides. Because the class and its
 * overrides are final, it cannot be subclassed to change that behavior.
 */
package it.ixnenex.tdownloader.abstractclass;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

public final class SectionDrawerToggle extends ActionBarDrawerToggle {

    /**
     * Takes the activity, the drawer and two string resources, passed to the superclass as content
     * descriptions for the open and closed states.
     */
    public SectionDrawerToggle(Activity activity, DrawerLayout mDrawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, mDrawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    @Override
    public final void setHomeAsUpIndicator(Drawable upDrawable) {
        super.setHomeAsUpIndicator(upDrawable);
    }

    @Override
    public final void setHomeAsUpIndicator(int resId) {
        super.setHomeAsUpIndicator(resId);
    }

    @Override
    public final void setToolbarNavigationClickListener(View.OnClickListener onToolbarNavigationClickListener) {
        super.setToolbarNavigationClickListener(onToolbarNavigationClickListener);
    }

    @Override
    public final View.OnClickListener getToolbarNavigationClickListener() {
        return super.getToolbarNavigationClickListener();
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setDrawerIndicatorEnabled(boolean enable) {
        super.setDrawerIndicatorEnabled(enable);
    }

    @Override
    public final boolean isDrawerIndicatorEnabled() {
        return super.isDrawerIndicatorEnabled();
    }

    @Override
    public final void setDrawerArrowDrawable(@NonNull DrawerArrowDrawable drawable) {
        super.setDrawerArrowDrawable(drawable);
    }

    @Override
    @NonNull
    public final DrawerArrowDrawable getDrawerArrowDrawable() {
        return super.getDrawerArrowDrawable();
    }
}
