package app.archivesearch;

import it.ixnenex.tdownloader.archive.MediaFileItem;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

/** Archive local search view */
public interface ArchiveSearchView extends MvpView {

	/** Error during search */
	void onSearchError();

	/** Search complete */
	void onSearchComplete();

	/**
	 * Receives the items of a finished search and the list after adding to a playlist.
	 */
	void showArchiveList(List<MediaFileItem> result);

	void setSearching(Boolean isInSearch);
}
