package it.ixnenex.tdownloader.historybrowser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Holds one history-entry row. Its fields are assigned by HistorySiteItemHolder_ViewBinding.
 */
public class HistorySiteItemHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;

    @BindView
    public ImageView ivWeb;
    @BindView
    public TextView tvTitle;
    @BindView
    public TextView tvUrl;
    @BindView
    public ImageView ivDelete;
    @BindView
    public RelativeLayout rlRoot;

    public HistorySiteItemHolder(View itemView) {
        super(itemView);
    }
}
