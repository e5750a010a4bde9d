/*
 * Adapts a dialog input callback to a StringCallback by converting the entered CharSequence to a
 * String and passing it on.
 */
package it.ixnenex.tdownloader.abstractclass;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ads4.StringCallback;

public final class ContentCallback implements MaterialDialog.InputCallback {
    public final StringCallback callback;

    public ContentCallback(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        this.callback.onResult(input.toString());
    }
}
