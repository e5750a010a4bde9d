/*
 * Callbacks a selection screen implements: dialogs, loading, success, and the chosen string set.
 */
package app.media2;

import java.util.HashSet;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface SelectionView extends MvpView {
    void closeDialogs();
    void showLoading();
    void onSuccess();
    void showSelected(HashSet<String> s);
}
