/*
 * MVP view contract for listing cloud accounts, showing an empty state and closing dialogs.
 */
package app.media2;

import java.util.List;

import account.CloudAccount;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface CloudListView extends MvpView {

    void showItems(List<CloudAccount> cloudAccounts);

    void closeDialogs();

    void showEmpty();
}
