package app.ui3;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dialog.AppDialog;

public final class ShowKeyboardRunnable implements Runnable {
    public final AppDialog holder;
    public final AppDialog.AppDialogBuilder wrapper;

    public ShowKeyboardRunnable(AppDialog dialogRef, AppDialog.AppDialogBuilder wrapperRef) {
        this.holder = dialogRef;
        this.wrapper = wrapperRef;
    }

    @Override
    public void run() {
        // Focus comes first because the soft keyboard is shown for the focused view.
        holder.editText.requestFocus();
        Object systemService = wrapper.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager inputMethodManager = (InputMethodManager) systemService;
        // A missing input service skips showing without failing.
        if (inputMethodManager != null) {
            // The flag is always 1, InputMethodManager.SHOW_IMPLICIT.
            inputMethodManager.showSoftInput(holder.editText, Boolean.TRUE.booleanValue() ? 1 : 0);
        }
    }
}
