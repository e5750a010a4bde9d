package app.media2;

import java.util.List;

import accounts.CloudAccount;
import mvp.BaseView;

/**
 * View contract for listing cloud accounts, with an empty state and dialog closing.
 */
public interface CloudListView extends BaseView {

    void showItems(List<CloudAccount> cloudAccounts);

    void closeDialogs();

    void showEmpty();
}
