package mvp;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * The remove-ads screen as its presenter sees it.
 */
public interface RemoveAdvView extends MvpView {

    /**
     * Shows how many invited installs were counted, on the five referral indicators.
     */
    void setAcquiredCount(Integer acquiredCount);
}
