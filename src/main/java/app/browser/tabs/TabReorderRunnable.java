/*
 * Runs once for each removed tab row. Each run adds the row's position and view to the owner's
 * shared pendingTabs list and decrements pendingCount. The run that brings the count to zero sorts
 * the list, closes each tab that has a non-negative position through the controller's
 * tabCloseListener, and then clears the list.
 */
package app.browser.tabs;

import android.view.View;

import app.search.ControllerHolder;

import it.ixnenex.tdownloader.model.TabRecycler;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Collects a removed tab row and, once no more rows are pending, closes the
 * collected tabs in order.
 */
public final class TabReorderRunnable implements Runnable {

	public final TabRowAdapter owner;
	public final View view;
	public final int position;

	public TabReorderRunnable(TabRowAdapter owner, View view, int position, TabRowAdapter.Callback callback) {
		this.owner = owner;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void run() {
		// Only the run that brings pendingCount to zero closes the batch, so the count must
		// already equal the number of rows still to finish.
		owner.pendingCount--;
		ArrayList<TabRowAdapter.PendingTab> pendingTabs = owner.pendingTabs;

		TabRowAdapter.PendingTab pendingTab = new TabRowAdapter.PendingTab();
		pendingTab.position = position;
		pendingTab.view = view;
		pendingTabs.add(pendingTab);

		if (owner.pendingCount == 0) {
			// Sorting uses PendingTab's own ordering, so the tabs are closed in that order.
			Collections.sort(pendingTabs);

			// The loop walks a copy, so anything reached from onTabRemoved can change pendingTabs
			// without disturbing the iteration.
			ArrayList<TabRowAdapter.PendingTab> pendingTabsList = new ArrayList<>(pendingTabs);
			ControllerHolder controllerHolder = (ControllerHolder) owner.controllerHolder;

			for (TabRowAdapter.PendingTab tab : pendingTabsList) {
				// Skip entries without a valid position
				if (tab.position > -1) {
					controllerHolder
							.controller
							.tabCloseListener
							.onTabRemoved(
									(TabRecycler) controllerHolder
											.controller
											.tabRecyclers
											.get(tab.position),
									tab.position,
									true);

				}
			}

			pendingTabs.clear();
		}

		// Every run resets the row's horizontal offset, whether or not it closed the batch.
		view.setTranslationX(0.0f);
	}
}
