package app.bookmark;

import mvp.BaseView;

/**
 * Save and delete outcomes, each reported as either success or error.
 */
public interface DetailView extends BaseView {
    void showSaveError();

    void showDeleteError();

    void showSaved();

    void showDeleted();
}
