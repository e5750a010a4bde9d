package history;

import it.ixnenex.tdownloader.model.GroupDateHistory;

import java.util.List;

import mvp.BaseView;

/**
 * Screen contract for the grouped history list and for clearing it.
 */
public interface HistoryView extends BaseView {
    
    void onClearSuccess();
    
    void onClearError();
    
    void showGroups(List<GroupDateHistory> entries);
    
    void showEmpty();
    
    void showLoadError();
    
}
