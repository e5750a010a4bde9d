/*
 * Runnable that focuses the dialog's input field and asks the InputMethodManager, looked up
 * through the builder's context, to show the soft keyboard for that field.
 */
package app.ui3;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

public final class ShowKeyboardRunnable implements Runnable {
    public final MaterialDialog holder;
    public final MaterialDialog.Builder wrapper;

    public ShowKeyboardRunnable(MaterialDialog dialogRef, MaterialDialog.Builder wrapperRef) {
        this.holder = dialogRef;
        this.wrapper = wrapperRef;
    }

    @Override
    public void run() {
        holder.getInputEditText().requestFocus();
        Object systemService = wrapper.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager inputMethodManager = (InputMethodManager) systemService;
        // When getSystemService returns null, the field still gets focus but no keyboard is
        // requested.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(holder.getInputEditText(), Boolean.TRUE.booleanValue() ? 1 : 0);
        }
    }
}
