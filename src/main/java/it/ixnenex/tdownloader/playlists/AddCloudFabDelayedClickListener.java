/*
 * Click handler that queues a ControllerAction built with the controller and code 26 on the
 * clicked view after 350 ms, then closes the controller's fabAddCloud.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;

import actions.ControllerAction;

public final class AddCloudFabDelayedClickListener implements View.OnClickListener {
	public final SelectAccountCloudPickTracksController controller;

	public AddCloudFabDelayedClickListener(final SelectAccountCloudPickTracksController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(final View view) {
		final SelectAccountCloudPickTracksController controller = this.controller;
		// Posting delays the action, so the close call below happens first and the action runs
		// about 350 ms later.
		view.postDelayed(new ControllerAction(controller, 26), 350);
		controller.fabAddCloud.close(false);
	}
}
