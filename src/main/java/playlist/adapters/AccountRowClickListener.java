package playlist.adapters;

import android.view.View;

import account.CloudAccount;

/**
 * Click on a row of SelectAccountAdapter: hands the row's account to the adapter's listener. The
 * holder and kind are kept as the adapter passes them; only kind 1 (the row) is used.
 */
public final class AccountRowClickListener implements View.OnClickListener {
    public final SelectAccountAdapter adapter;
    public final CloudAccount account;
    public final Object holder;
    public final int kind;

    public AccountRowClickListener(SelectAccountAdapter adapter, CloudAccount account, Object holder, int kind) {
        this.adapter = adapter;
        this.account = account;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onAccountSelected(this.account);
        }
    }
}
