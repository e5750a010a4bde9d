/*
 * Dialog button callback that sets the boolean "tdownloader_dont_show_anymore" to true in the
 * "tdownloader_preference" store of the controller's activity, then pops that controller off its
 * router.
 */
package app.review;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.Controller;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.ixnenex.tdownloader.askreview.AskReviewAppViewController;

import app.prefs.PreferenceStore;

public final class DontShowAgainListener implements MaterialDialog.SingleButtonCallback {

	public final AskReviewAppViewController controller;

	public DontShowAgainListener(AskReviewAppViewController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		Controller controller = this.controller;
		// The activity is read here, before the pop below, because the store is obtained through
		// it.
		PreferenceStore.getInstance(controller.getActivity(), "tdownloader_preference")
				.put(Boolean.TRUE, "tdownloader_dont_show_anymore");
		controller.getRouter().popCurrentController();
	}

}
