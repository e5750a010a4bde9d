/*
 * Click handler for the add-cloud button: it queues a ControllerTask built with the controller and
 * code 1 to run on the clicked view after 350 ms, then closes the controller's fabAddCloud.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;

import tasks.ControllerTask;

public final class AddCloudFabClickListener implements View.OnClickListener {
	public final SelectAccountCloudPickTracksController controller;

	public AddCloudFabClickListener(final SelectAccountCloudPickTracksController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(final View view) {
		final SelectAccountCloudPickTracksController controller = this.controller;
		// The task is only queued here, so the close call below runs first and the task runs about
		// 350 ms later.
		view.postDelayed(new ControllerTask(controller, 1), 350);
		controller.fabAddCloud.close(false);
	}
}
