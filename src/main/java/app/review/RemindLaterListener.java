/*
 * Dialog button callback that stores the click time from CallbackDispatcher under
 * "tdownloader_last_later_pressed" in the "tdownloader_preference" store of the controller's
 * activity, then pops that controller off its router.
 */
package app.review;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.Controller;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.callbacks.CallbackDispatcher;

import it.ixnenex.tdownloader.askreview.AskReviewAppViewController;

import app.prefs.PreferenceStore;

public final class RemindLaterListener implements MaterialDialog.SingleButtonCallback {

	public final AskReviewAppViewController controller;

	public RemindLaterListener(AskReviewAppViewController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		// Read once at click time and stored unchanged as a long value in milliseconds.
		long now = CallbackDispatcher.currentTimeMillis();
		Controller controller = this.controller;
		PreferenceStore.getInstance(controller.getActivity(), "tdownloader_preference")
				.put(now, "tdownloader_last_later_pressed");
		controller.getRouter().popCurrentController();
	}

}
