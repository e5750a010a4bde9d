/*
 * Row holder for one date group in the history list: date text, item count, calendar and details
 * icons, and a clickable root. Its fields are filled by HistoryItemHolder_ViewBinding, not by the
 * constructor.
 */
package it.ixnenex.tdownloader.historybrowser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import it.appideas.totaldownloader.R;

public class HistoryItemHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;

    @BindView(R.id.tv_group_data)
    public TextView tvGroupData;
    @BindView(R.id.tv_group_data_items_count)
    public TextView tvGroupDataItemsCount;
    @BindView(R.id.iv_calendar)
    ImageView ivCalendar;
    @BindView(R.id.iv_details)
    public ImageView ivDetails;
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;

    public HistoryItemHolder(View itemView) {
        super(itemView);
    }
}
