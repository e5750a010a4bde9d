package app.review;

import androidx.annotation.NonNull;

import app.dialog.AppDialog;

/**
 * Takes no action, so a tap leaves preferences and navigation unchanged.
 */
public final class NoOpButtonListener implements AppDialog.DialogActionCallback {
	@Override
	public void onAction(@NonNull AppDialog dialog) {
	}
}
