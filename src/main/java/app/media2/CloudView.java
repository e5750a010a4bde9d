package app.media2;

import mvp.BaseView;

/**
 * View contract for screens that show progress, errors and an empty state, and that close their
 * dialogs.
 */
public interface CloudView extends BaseView {

    void showProgress();

    void closeDialogs();

    void showEmpty();

    void showError();
}
