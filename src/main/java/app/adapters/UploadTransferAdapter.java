/*
 * Binds a RecyclerView list of TransferWrapper entries whose info is a LocalTransferTask to rows
 * of the same download_tasks_item_layout and DownloadTransferViewHolder. Each bind resets the row
 * to defaults and computes a byte-based percentage. It then switches on the task's numeric status
 * to show a progress ring, an indeterminate spinner or a status icon, while the row text shows a
 * formatted size, an error message or a waiting label. The task's service name selects the source
 * icon, and clicks on the name and the dots button reach the listener through a cast, because
 * UploadItemListener declares no methods.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppUtils;
import app.transfers.TransferWrapper;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.transferfiles.UploadTransferFilesViewController;
import it.ixnenex.tdownloader.transferfiles.adapters.holders.DownloadTransferViewHolder;
import transfers.LocalTransferTask;

import java.util.ArrayList;
import java.util.List;

public final class UploadTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor, so the adapter always reflects the owner's current
     * list.
     */
    public final List<TransferWrapper> items;
    public final Context context;
    public final LayoutInflater inflater;
    public final UploadItemListener listener;

    public UploadTransferAdapter(Context context, ArrayList<TransferWrapper> items, UploadItemListener listener) {
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TransferWrapper item = items.get(position);
        // Every item here must hold a LocalTransferTask; this cast sits outside the try, so
        // another info type makes onBindViewHolder throw instead of reaching the catch.
        final LocalTransferTask task = (LocalTransferTask) item.info;

        try {
            final DownloadTransferViewHolder downloadTransferViewHolder = (DownloadTransferViewHolder) holder;

            // Resets the recycled row so branches below only need to change what differs from this
            // default look.
            downloadTransferViewHolder.circleProgressView.setVisibility(View.VISIBLE);
            downloadTransferViewHolder.ivStatus.setVisibility(View.INVISIBLE);
            downloadTransferViewHolder.circleProgressView.setTextEnabled(true);
            downloadTransferViewHolder.ivStatus.setVisibility(View.INVISIBLE);
            // Replaced at once by the formatted size when the total is positive, or by "-"
            // otherwise.
            downloadTransferViewHolder.tvNameSize.setText(String.valueOf(task.getTotalBytes()));
            if (task.getTotalBytes() == -1 && (task.getTransferStatus() != 1005 || task.getTransferStatus() != 1006)) {
                // An unknown total of -1 shows the indeterminate spinner, and setVisibility is
                // called only if it is not already visible.
                if (downloadTransferViewHolder.circularIndeterminateProgress.getVisibility() != View.VISIBLE)
                    downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.VISIBLE);
            } else {
                downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
            }
            if (task.getTotalBytes() > 0)
                downloadTransferViewHolder.tvNameSize.setText(AppUtils.formatFileSize(task.getTotalBytes()));
            else downloadTransferViewHolder.tvNameSize.setText("-");

            // The percentage comes from current bytes over total, or from the last byte
            // transferred when current is zero: total 1200, current 0, last 300 gives 25.0, cast
            // to 25.
            double progress = task.getCurrentBytes() == 0 ? (task.getLastByteTransferred() * 1.0 / (task.getTotalBytes() * 1.0)) * 100 : (task.getCurrentBytes() * 1.0 / task.getTotalBytes()) * 100;
            int progressPercent = (int) progress;
            Log.d("DownloadTransferFiles", "progress: " + progress + " , currentbytes: " + task.getCurrentBytes() + " , total: " + task.getTotalBytes());
            // Status 1005 sets the ring to 100 without text and shows a status icon.
            if (task.getTransferStatus() == 1005) {
                downloadTransferViewHolder.circleProgressView.setProgress(100);
                downloadTransferViewHolder.circleProgressView.setTextEnabled(false);
                downloadTransferViewHolder.ivStatus.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.ivStatus.setImageResource(2131231256);
                downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
            } else if (task.getTransferStatus() == 1006 || task.getTransferStatus() == 1008) {
                // For 1006 and 1008 the ring and spinner are hidden and the size text becomes
                // AppUtils's message for the failure reason code.
                downloadTransferViewHolder.ivStatus.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
                downloadTransferViewHolder.ivStatus.setImageResource(2131231509);
                downloadTransferViewHolder.circleProgressView.setVisibility(View.INVISIBLE);
                downloadTransferViewHolder.tvNameSize.setText(AppUtils.getErrorMessage(context, task.getFailureReasonCode()));
            } else if (task.getTransferStatus() == 1001 || task.getTransferStatus() == 1003 || task.getTransferStatus() == 1009) {
                // With an unknown total the spinner replaces the ring; otherwise the ring shows
                // progressPercent.
                if (task.getTotalBytes() == -1) {
                    if (downloadTransferViewHolder.circularIndeterminateProgress.getVisibility() != View.VISIBLE)
                        downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.VISIBLE);
                    downloadTransferViewHolder.circleProgressView.setVisibility(View.INVISIBLE);
                } else {
                    downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
                    downloadTransferViewHolder.circleProgressView.setVisibility(View.VISIBLE);
                    downloadTransferViewHolder.circleProgressView.setProgress(progressPercent);
                }
            } else if (task.getTransferStatus() == 1007 || task.getTransferStatus() == 1010) {
                // 1007 and 1010 show the ring without text, a status icon, and a queued or
                // waiting-for-network label in place of the size.
                downloadTransferViewHolder.circleProgressView.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
                downloadTransferViewHolder.circleProgressView.setProgress(progressPercent);
                downloadTransferViewHolder.circleProgressView.setTextEnabled(false);
                downloadTransferViewHolder.ivStatus.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.ivStatus.setImageResource(2131231469);
                if (task.getTransferStatus() == 1007) {
                    downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
                    downloadTransferViewHolder.tvNameSize.setText(R.string.queued);
                } else if (task.getTransferStatus() == 1010) {
                    downloadTransferViewHolder.tvNameSize.setText(R.string.wait_network);
                }
            } else if (task.getTransferStatus() == 1004 || task.getTransferStatus() == 1002) {
                // 1002 and 1004 show the ring at its percentage, no text, and the same icon as
                // 1007 and 1010; other statuses keep the defaults.
                downloadTransferViewHolder.ivStatus.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.circleProgressView.setProgress(progressPercent);
                downloadTransferViewHolder.circleProgressView.setTextEnabled(false);
                downloadTransferViewHolder.circleProgressView.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.ivStatus.setImageResource(2131231469);
                downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
            }

            // The task's file name is shown as is, with no extension added.
            final String fileName = task.getFileName();

            // Case-insensitive match on the service name; no match leaves the recycled holder's
            // previous source icon.
            if (task.getServiceName().equalsIgnoreCase("DropBox")) {
                downloadTransferViewHolder.ivTypeSource.setImageResource(2131231091);
            } else if (task.getServiceName().equalsIgnoreCase("GoogleDrive")) {
                downloadTransferViewHolder.ivTypeSource.setImageResource(2131231179);
            } else if (task.getServiceName().equalsIgnoreCase("OneDrive")) {
                downloadTransferViewHolder.ivTypeSource.setImageResource(2131231741);
            }
            // The position is read when the button is clicked so a moved row reports where it is
            // now.
            downloadTransferViewHolder.ibDots.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ((UploadTransferFilesViewController) listener).onMenuClick(task, downloadTransferViewHolder.getAdapterPosition(), downloadTransferViewHolder.ibDots);
                }
            });

            downloadTransferViewHolder.tvNameFile.setText(fileName);
            downloadTransferViewHolder.tvNameFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((UploadTransferFilesViewController) listener).onNameClick(fileName);
                }
            });
        } catch (Exception ex) {
            // Binding errors are only printed, leaving the row as far as binding got.
            ex.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same inflated row, not attached to the parent because
        // RecyclerView adds it.
        int layoutId = DownloadTransferViewHolder.layoutId;
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.download_tasks_item_layout, parent, false);
        return new DownloadTransferViewHolder(layout);
    }

    /**
     * Declares no methods; callers must pass an UploadTransferFilesViewController, since the click
     * handlers cast to it.
     */
    public interface UploadItemListener {

    }
}
