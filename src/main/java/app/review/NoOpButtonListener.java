/*
 * Dialog button callback whose onClick does nothing, leaving the click to the dialog's own
 * handling.
 */
package app.review;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class NoOpButtonListener implements MaterialDialog.SingleButtonCallback {
	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
	}
}
