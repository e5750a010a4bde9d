/*
 * Row holder for one history entry: site icon, title, URL, delete icon and a clickable root.
 * HistorySiteItemHolder_ViewBinding fills these fields; the constructor only passes the item view
 * to RecyclerView.
 */
package it.ixnenex.tdownloader.historybrowser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import it.appideas.totaldownloader.R;

public class HistorySiteItemHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;

    @BindView(R.id.iv_web)
    public ImageView ivWeb;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_url)
    public TextView tvUrl;
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;

    public HistorySiteItemHolder(View itemView) {
        super(itemView);
    }
}
