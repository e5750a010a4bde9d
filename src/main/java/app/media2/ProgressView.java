package app.media2;

import mvp.BaseView;

/**
 * View contract that receives progress given in percent.
 */
public interface ProgressView extends BaseView {

    void showProgress(int percents);
}
