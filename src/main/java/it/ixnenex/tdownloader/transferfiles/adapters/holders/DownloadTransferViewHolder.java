package it.ixnenex.tdownloader.transferfiles.adapters.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eralp.circleprogressview.CircleProgressView;
import com.pnikosis.materialishprogress.ProgressWheel;

import it.appideas.totaldownloader.R;

/**
 * Row of a transfer list (download_tasks_item_layout): progress circle, indeterminate wheel and
 * status icon stacked in one place, file name and size text, source icon and the menu button.
 * The views are looked up when the holder is built, so the adapters can use them at once.
 */
public class DownloadTransferViewHolder extends RecyclerView.ViewHolder {
    public static final int layoutId = R.layout.download_tasks_item_layout;

    public CircleProgressView circleProgressView;
    public ProgressWheel circularIndeterminateProgress;
    public ImageView ivStatus;
    public TextView tvNameFile;
    public TextView tvNameSize;
    public ImageView ivTypeSource;
    public ImageButton ibDots;

    public DownloadTransferViewHolder(View itemView) {
        super(itemView);
        this.circleProgressView = itemView.findViewById(R.id.circle_progress_view);
        this.circularIndeterminateProgress = itemView.findViewById(R.id.circular_indeterminate_progress);
        this.ivStatus = itemView.findViewById(R.id.iv_status);
        this.tvNameFile = itemView.findViewById(R.id.tv_name_file);
        this.tvNameSize = itemView.findViewById(R.id.tv_name_size);
        this.ivTypeSource = itemView.findViewById(R.id.iv_type_source);
        this.ibDots = itemView.findViewById(R.id.ib_dots);
    }
}
