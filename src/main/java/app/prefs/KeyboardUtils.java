package app.prefs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view. A null view or a missing input service does
 * nothing.
 */
public final class KeyboardUtils {

    /**
     * Hides the keyboard opened for the view's window.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        setKeyboardVisible(view.getContext(), view, false);
    }

    public static void hideKeyboard(Context context, View view, boolean visible) {
        setKeyboardVisible(context, view, visible);
    }

    /**
     * With visible true the view takes focus and the keyboard is shown for it; otherwise the
     * keyboard is hidden from the view's window.
     */
    public static void setKeyboardVisible(Context context, View view, boolean visible) {
        if (view == null) {
            return;
        }
        Context source = context != null ? context : view.getContext();
        InputMethodManager manager = (InputMethodManager) source.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (visible) {
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
