/*
 * Mosby view callbacks for the outcome of saving or deleting.
 */
package app.bookmark;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface DetailView extends MvpView {
    void showSaveError();

    void showDeleteError();

    void showSaved();

    void showDeleted();
}
