/*
 * Holds the footer row's message TextView for a RecyclerView list; the constructor passes the
 * given ViewGroup to RecyclerView.ViewHolder and has ButterKnife fill tvMessageFooter from it at
 * once.
 */
package it.ixnenex.tdownloader.advancedsearch.adapters.holders;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.appideas.totaldownloader.R;

public class FooterAdvancedSearchViewHolder extends RecyclerView.ViewHolder{
    public static final int viewType = 0;

    @BindView(R.id.tv_message_footer)
    public TextView tvMessageFooter;

    public FooterAdvancedSearchViewHolder(ViewGroup itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
