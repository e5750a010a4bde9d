/*
 * MVP view contract with progress, add-error, dialog and screen-closing callbacks.
 */
package app.media2;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface CloudView extends MvpView {

    void showAddError();

    void closeDialogs();

    void showProgress();

    void closeScreen();
}
