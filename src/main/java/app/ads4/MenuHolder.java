/*
 * Holds the state for the activity's main options menu: the activity, the consent dialog listener,
 * a list of consent vendors and the menu resource. The options menu, popup menu and auto-scroller
 * fields are left null by the constructor.
 */
package app.ads4;

import android.app.Activity;
import android.view.Menu;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.view.widget.AppMenu;

import app.search.BrowserMenuState;
import menu.ConsentDialogListener;
import menu.ConsentVendor;

import java.util.ArrayList;

public final class MenuHolder {

    /**
     * The app activity.
     */
    public final Activity activity;

    public AutoScroller autoScroller;

    public Menu optionsMenu;

    public AppMenu appMenu;

    /**
     * Menu resource id.
     */
    public final int menuResId;

    public final ArrayList<ConsentVendor> listItems;

    public final ConsentDialogListener consentListener;

    public MenuHolder(Activity activity, BrowserMenuState consentListener) {
        this.activity = activity;
        this.consentListener = consentListener;
        listItems = new ArrayList<>();
        // This is always the main menu resource, whatever the caller passes.
        menuResId = R.menu.main_menu;
    }
}
