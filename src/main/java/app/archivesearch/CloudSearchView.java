/*
 * View contract the cloud search presenter drives: result rows, empty and no-account states,
 * loading and progress, dialogs, search outcome, retry, list refresh and showing a downloaded
 * file.
 */
package app.archivesearch;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.io.File;

public interface CloudSearchView extends MvpView {

    void showEmptyState();

    void hideEmptyState();

    void showItem(CloudSearchSelection object);

    void showNoAccounts();

    void cancelDialogs();

    void setLoading(Boolean b);

    void hideProgress();

    void onSearchComplete();

    void onSearchError();

    void updateList();

    void showRetry();

    void dismissDialogs();

    void showDownloadedFile(File path, String originalName);

    void showSearching();
}
