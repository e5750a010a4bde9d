/*
 * Holds a header row's views: the result count, the account id text and a tintable account icon.
 * The constructor only hands the view to RecyclerView.ViewHolder;
 * HeaderAdvancedSearchViewHolder_ViewBinding assigns the three fields.
 */
package it.ixnenex.tdownloader.advancedsearch.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.view.widget.TintableImageView;

public class HeaderAdvancedSearchViewHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;

    @BindView(R.id.tv_number_results) public TextView tvNumberResults;
    @BindView(R.id.tv_account_id) public TextView tvAccountId;
    @BindView(R.id.iv_account) public TintableImageView ivAccount;

    public HeaderAdvancedSearchViewHolder(View itemView) {
        super(itemView);
    }
}
