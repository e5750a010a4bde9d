package it.ixnenex.tdownloader.historybrowser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Holds one date-group row. Its fields are assigned by HistoryItemHolder_ViewBinding from the row
 * layout.
 */
public class HistoryItemHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;

    @BindView
    public TextView tvGroupData;
    @BindView
    public TextView tvGroupDataItemsCount;
    @BindView
    ImageView ivCalendar;
    @BindView
    public ImageView ivDetails;
    @BindView
    public RelativeLayout rlRoot;

    public HistoryItemHolder(View itemView) {
        super(itemView);
    }
}
