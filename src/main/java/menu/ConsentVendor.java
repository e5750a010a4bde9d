package menu;

import android.view.MenuItem;

/**
 * Receives the item picked in the browser's overflow menu. The menu holder keeps a list of these
 * and the menu calls each one in turn.
 */
public interface ConsentVendor {
    void onItemSelected(MenuItem menuItem);
}
