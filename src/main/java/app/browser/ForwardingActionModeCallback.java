package app.browser;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Abstract base class for ActionMode.Callback
 * that forwards item clicks, preparation and destruction to the ActionMode.Callback given to it.
 * Subclasses supply onCreateActionMode.
 */
public abstract class ForwardingActionModeCallback implements ActionMode.Callback {

    public final ActionMode.Callback mDelegate;

    public ForwardingActionModeCallback(ActionMode.Callback delegate) {
        mDelegate = delegate;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return mDelegate.onActionItemClicked(mode, item);
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        mDelegate.onDestroyActionMode(mode);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return mDelegate.onPrepareActionMode(mode, menu);
    }
}
