package app.browser.tabs;

import android.view.ActionMode;

/**
 * The Action Mode Callback
 */
public abstract class ActionModeCallbackBase implements ActionMode.Callback {
}
