/*
 * Delivers archive search outcomes to the presenter's view: as a Consumer it takes the result
 * list, and as a BiConsumer it reports an error or completion depending on whether the throwable
 * is null.
 */
package app.archivesearch;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import it.ixnenex.tdownloader.archive.MediaFileItem;

import java.util.List;

public final class ArchiveLoadObserver implements Consumer, BiConsumer {
	public final ArchiveSearchPresenter presenter;

	public ArchiveLoadObserver(ArchiveSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(Object result) {
		List<MediaFileItem> archiveItems = (List<MediaFileItem>) result;
		// Reset before the view check, so the next search is allowed even with no view attached.
		presenter.loading = false;
		if (presenter.getView() != null) {
			presenter.getView().showArchiveList(archiveItems);
		}
	}

	@Override
	public void accept(Object obs, Object error) {
		Throwable err = (Throwable) error;
		if (presenter.getView() != null) {
			if(err != null)
				presenter.getView().onSearchError();
			else
				presenter.getView().onSearchComplete();
		}
	}
}
