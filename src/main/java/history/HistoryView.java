/*
 * Screen callbacks driven by HistoryListCallback after loading and by HistoryDeleteCallback after
 * clearing history.
 */
package history;

import it.ixnenex.tdownloader.model.GroupDateHistory;

import java.util.List;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HistoryView extends MvpView {
    
    void onClearSuccess();
    
    void onClearError();
    
    void showGroups(List<GroupDateHistory> entries);
    
    void showEmpty();
    
    void showLoadError();
    
}
