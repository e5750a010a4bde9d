package app.media2;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * View contract that receives progress given in percent.
 */
public interface ProgressView extends MvpView {

    void showProgress(int percents);
}
