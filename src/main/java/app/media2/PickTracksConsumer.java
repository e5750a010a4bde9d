/*
 * Refreshes a track picker's list from a loaded result, and shows a permission dialog when it is
 * handed a non-empty list. The two-argument accept replaces controller.tracks and redraws the
 * adapter; the one-argument accept only checks whether its list is empty.
 */
package app.media2;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.playlists.PickTracksMediaStorageViewController;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

public final class PickTracksConsumer implements Consumer, BiConsumer
{
	public final PickTracksMediaStorageViewController controller;

	public PickTracksConsumer(final PickTracksMediaStorageViewController controller) {
		this.controller = controller;
	}

	@Override
	public void accept(final Object o, final Object o2) {
		final ArrayList list = (ArrayList)o;
		final Throwable t = (Throwable)o2;
		final PickTracksMediaStorageViewController controller = this.controller;
		final ArrayList tracks = controller.tracks;
		// The tracks are cleared even on error: with a null list the picker ends up empty, and the
		// adapter is still notified.
		tracks.clear();
		if (list != null) {
			tracks.addAll(list);
		}
		controller.adapter.notifyDataSetChanged();
	}

	@Override
	public void accept(final Object o) {
		final List list = (List)o;
		final PickTracksMediaStorageViewController controller = this.controller;
		controller.getClass();
		// An empty list shows nothing, and any entry, whatever it holds, opens the same dialog.
		if (!list.isEmpty()) {
			controller.showMessageDialog(controller.getActivity(), controller.getActivity().getString(R.string.check_permission_title), controller.getActivity().getString(R.string.check_permission_content), new com.applovin.impl.mediation.d.j_2(26), R.color.playlist_primary, R.string.ok, true);
		}
	}
}
