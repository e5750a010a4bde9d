/*
 * Presenter for a single list of history entries that holds a RequestFactory and a
 * DeleteHistorySource supplied through its constructor.
 */
package history;

import app.bookmark.RequestFactory;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public final class EntryPresenter extends MvpBasePresenter<EntryView> {
    
    //REPOSITORY
    public final RequestFactory repository;
    //SOURCES
    public final DeleteHistorySource deleteSource;

    public EntryPresenter(RequestFactory repository,
                   DeleteHistorySource deleteSource) {
        this.repository = repository;
        this.deleteSource = deleteSource;
    }
    
    @Override
    public final void detachView(boolean isChangingConfig) {
        super.detachView(isChangingConfig);
        // Calls l() on the repository only when the view leaves for good. On a configuration
        // change the presenter keeps its repository untouched.
        if (!isChangingConfig) {
            if (this.repository != null) this.repository.l();
        }
    }
    
}
