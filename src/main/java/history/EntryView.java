/*
 * View methods called by GroupListCallback after loading and by EntryCallback after deleting.
 */
package history;

import it.ixnenex.tdownloader.model.HistoryEntry;

import java.util.List;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface EntryView extends MvpView {
    
    void showLoadError();
    
    void showEntries(List<HistoryEntry> entries);
    
    void showDeleteError();
    
    void notifyItemRemoved(int position);
    
}
