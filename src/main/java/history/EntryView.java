package history;

import it.ixnenex.tdownloader.model.HistoryEntry;

import java.util.List;

import mvp.BaseView;

/**
 * notifyItemRemoved receives the position held by EntryCallback.
 */
public interface EntryView extends BaseView {
    
    void showLoadError();
    
    void showEntries(List<HistoryEntry> entries);
    
    void showDeleteError();
    
    void notifyItemRemoved(int position);
    
}
