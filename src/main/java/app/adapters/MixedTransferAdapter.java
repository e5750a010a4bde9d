/*
 * Binds a RecyclerView list of TransferWrapper entries, whose info is a DownloadInfo or a
 * DropboxTransferInfo, to rows built from download_tasks_item_layout and held in
 * DownloadTransferViewHolder. onCreateViewHolder inflates the same row for every view type.
 * onBindViewHolder first resets the recycled row to a default look. It then switches on the
 * transfer's numeric status to choose between a percentage ring, an indeterminate spinner and a
 * status icon. The wrapper's own status field separately decides how the shown file name is built
 * and which source icon appears, and taps on the name and the dots button go to the
 * ItemActionListener given to the constructor.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.download4.DownloadInfo;
import app.prefs.AppUtils;
import app.transfers.TransferWrapper;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.transferfiles.adapters.holders.DownloadTransferViewHolder;
import it.ixnenex.transfermanager.TransferInfo;
import transfers.DropboxTransferInfo;

import java.util.ArrayList;
import java.util.List;

public final class MixedTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored by reference, not copied, so changes the owner makes to it are
     * what getItemCount and onBindViewHolder read after the next notify call.
     */
    public final List<TransferWrapper> items;
    public final Context context;
    public final LayoutInflater inflater;
    public final ItemActionListener listener;

    public MixedTransferAdapter(Context context, ArrayList<TransferWrapper> items, ItemActionListener listener) {
        this.items = items;
        this.context = context;
        // Fetched once from the context and reused by every onCreateViewHolder call.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TransferWrapper item = items.get(position);

        try {
            final DownloadTransferViewHolder downloadTransferViewHolder = (DownloadTransferViewHolder) holder;

            // Holders are recycled, so visibility, ring text and size text are reset here first;
            // any view a status branch below leaves alone keeps these defaults rather than the
            // previous row's state.
            downloadTransferViewHolder.circleProgressView.setVisibility(View.VISIBLE);
            downloadTransferViewHolder.ivStatus.setVisibility(View.INVISIBLE);
            downloadTransferViewHolder.circleProgressView.setTextEnabled(true);
            downloadTransferViewHolder.ivStatus.setVisibility(View.INVISIBLE);
            // The raw byte count is only a fallback: the checks below overwrite it for
            // DropboxTransferInfo and DownloadInfo, so another info type would show the plain
            // number, e.g. "-1".
            downloadTransferViewHolder.tvNameSize.setText(String.valueOf(item.info.getTotalBytes()));
            if (item.info.getTotalBytes() == -1 && (item.info.getTransferStatus() != 1005 || item.info.getTransferStatus() != 1006)) {
                // setVisibility is only called when the spinner is not already visible.
                if (downloadTransferViewHolder.circularIndeterminateProgress.getVisibility() != View.VISIBLE)
                    downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.VISIBLE);
            } else {
                downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
            }
            // A positive total is shown as a formatted size; zero or -1 shows "-" for both known
            // info types.
            if (item.info.getTotalBytes() > 0) {
                if (item.info instanceof DropboxTransferInfo)
                    downloadTransferViewHolder.tvNameSize.setText(AppUtils.formatFileSize(item.info.getTotalBytes()));
                else if (item.info instanceof DownloadInfo)
                    downloadTransferViewHolder.tvNameSize.setText(AppUtils.formatFileSize(item.info.getTotalBytes()));
            } else {
                if (item.info instanceof DropboxTransferInfo)
                    downloadTransferViewHolder.tvNameSize.setText("-");
                else if (item.info instanceof DownloadInfo)
                    downloadTransferViewHolder.tvNameSize.setText("-");
            }

            //check fields in item and update views
            double progress;
            int progressPercent;

            // The byte ratio is only used when the total is positive, which keeps the divisor
            // above zero. With no current bytes it falls back to the last byte transferred: total
            // 2000, current 0, last 500 gives 25.0, so the ring shows 25; current 1500 gives 75.
            if (item.info.getTotalBytes() > 0) {
                progress = item.info.getCurrentBytes() == 0 ? (item.info.getLastByteTransferred() * 1.0 / (item.info.getTotalBytes() * 1.0)) * 100 : (item.info.getCurrentBytes() * 1.0 / item.info.getTotalBytes()) * 100;
                progressPercent = (int) progress;
            } else {
                // Without a usable total, the info's own percentage is used, and progress stays 0
                // only for the log line.
                progressPercent = item.info.getProgressInPercentage();
                progress = 0;
            }
            Log.d("DownloadTransferFiles", "progress: " + progress + " , currentbytes: " + item.info.getCurrentBytes() + " , total: " + item.info.getTotalBytes());
            if (item.info.getTransferStatus() == 1005) {
                // Status 1005 fills the ring to 100, hides its text, shows a status icon and hides
                // the spinner.
                downloadTransferViewHolder.circleProgressView.setProgress(100);
                downloadTransferViewHolder.circleProgressView.setTextEnabled(false);
                downloadTransferViewHolder.ivStatus.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.ivStatus.setImageResource(2131231256);
                downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
            } else if (item.info.getTransferStatus() == 1006 || item.info.getTransferStatus() == 1008) {
                // Statuses 1006 and 1008 hide both the ring and the spinner, and replace the size
                // text with the message AppUtils derives from the failure reason code.
                downloadTransferViewHolder.ivStatus.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
                downloadTransferViewHolder.ivStatus.setImageResource(2131231509);
                downloadTransferViewHolder.circleProgressView.setVisibility(View.INVISIBLE);
                downloadTransferViewHolder.tvNameSize.setText(AppUtils.getErrorMessage(context, item.info.getFailureReasonCode()));
            } else if (item.info.getTransferStatus() == 1001 || item.info.getTransferStatus() == 1003 || item.info.getTransferStatus() == 1009) {
                // For 1001, 1003 and 1009 an unknown total (-1) means no percentage can be drawn,
                // so the spinner replaces the ring; otherwise the ring shows progressPercent.
                if (item.info.getTotalBytes() == -1) {
                    if (downloadTransferViewHolder.circularIndeterminateProgress.getVisibility() != View.VISIBLE) {
                        downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.VISIBLE);
                    }
                    downloadTransferViewHolder.circleProgressView.setVisibility(View.INVISIBLE);
                } else {
                    downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
                    downloadTransferViewHolder.circleProgressView.setVisibility(View.VISIBLE);
                    downloadTransferViewHolder.circleProgressView.setProgress(progressPercent);
                }
            } else if (item.info.getTransferStatus() == 1007 || item.info.getTransferStatus() == 1010) {
                // Statuses 1007 and 1010 keep the ring at its percentage but without text, add a
                // status icon, and replace the size text with the queued or waiting-for-network
                // label.
                downloadTransferViewHolder.circleProgressView.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
                downloadTransferViewHolder.circleProgressView.setProgress(progressPercent);
                downloadTransferViewHolder.circleProgressView.setTextEnabled(false);
                downloadTransferViewHolder.ivStatus.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.ivStatus.setImageResource(2131231469);
                if (item.info.getTransferStatus() == 1007) {
                    downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
                    downloadTransferViewHolder.tvNameSize.setText(R.string.queued);
                } else if (item.info.getTransferStatus() == 1010) {
                    downloadTransferViewHolder.tvNameSize.setText(R.string.wait_network);
                }
            } else if (item.info.getTransferStatus() == 1004 || item.info.getTransferStatus() == 1002) {
                // Statuses 1002 and 1004 show the ring at its percentage without text, plus the
                // same icon used for 1007 and 1010.
                downloadTransferViewHolder.ivStatus.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.circleProgressView.setProgress(progressPercent);
                downloadTransferViewHolder.circleProgressView.setTextEnabled(false);
                downloadTransferViewHolder.circleProgressView.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.ivStatus.setImageResource(2131231469);
                downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.INVISIBLE);
            } else if (item.info.getTransferStatus() == 1012) {
                // Status 1012 shows the spinner and an icon and hides the ring; any status not
                // matched keeps the defaults set at the top.
                downloadTransferViewHolder.circularIndeterminateProgress.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.ivStatus.setVisibility(View.VISIBLE);
                downloadTransferViewHolder.ivStatus.setImageResource(2131231248);
                downloadTransferViewHolder.circleProgressView.setVisibility(View.INVISIBLE);
            }

            final String fileName;
            // The wrapper's status, not the info's, picks the name format. Status 1 joins file
            // name and name hint with a dot, e.g. "video" and "mp4" give "video.mp4"; the casts
            // here throw if the info is another type, which the catch below handles.
            if (item.status == 1) {
                fileName = ((DownloadInfo) item.info).getFileName().concat(".").concat(((DownloadInfo) item.info).getNameHint());
                downloadTransferViewHolder.ivTypeSource.setImageResource(2131231480);
            } else if (item.status == 2) {
                // An empty extension from AppUtils adds no dot, so a name with no known type is
                // shown unchanged.
                String type = AppUtils.getFileExtension(((DropboxTransferInfo) item.info).getName(), ((DropboxTransferInfo) item.info).getMimeType());
                String ext = "";
                if (!type.isEmpty())
                    ext = ".".concat(type);
                fileName = ((DropboxTransferInfo) item.info).getName().concat(ext);
                // The service name is matched case-insensitively; a name matching none of the
                // three leaves whatever source icon the recycled holder already had.
                if (((DropboxTransferInfo) item.info).getServiceName().equalsIgnoreCase("DropBox")) {
                    downloadTransferViewHolder.ivTypeSource.setImageResource(2131231091);
                } else if (((DropboxTransferInfo) item.info).getServiceName().equalsIgnoreCase("GoogleDrive")) {
                    downloadTransferViewHolder.ivTypeSource.setImageResource(2131231179);
                } else if (((DropboxTransferInfo) item.info).getServiceName().equalsIgnoreCase("OneDrive")) {
                    downloadTransferViewHolder.ivTypeSource.setImageResource(2131231741);
                }
            } else if (item.status == 4) {
                // Status 4 shows the bare name with no extension added.
                fileName = ((DropboxTransferInfo) item.info).getName();
                downloadTransferViewHolder.ivTypeSource.setImageResource(2131231480);
            } else {
                // Any other wrapper status shows an empty name; fileName must be assigned on every
                // path because the click handler below captures it.
                fileName = "";
            }
            // getAdapterPosition is read at click time, not the bound position, because the row
            // may have moved since it was bound.
            downloadTransferViewHolder.ibDots.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    listener.onMenuClick(item.info, downloadTransferViewHolder.getAdapterPosition(), downloadTransferViewHolder.ibDots);
                }
            });

            downloadTransferViewHolder.tvNameFile.setText(fileName);
            downloadTransferViewHolder.tvNameFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.onNameClick(fileName);
                }
            });
        } catch (Exception ex) {
            // On any failure while binding, the name and both click listeners are cleared so a
            // recycled row does not keep the previous item's name or forward taps for it.
            ex.printStackTrace();
            if (holder instanceof DownloadTransferViewHolder) {
                ((DownloadTransferViewHolder) holder).tvNameFile.setText("");
                ((DownloadTransferViewHolder) holder).tvNameFile.setOnClickListener(null);
                ((DownloadTransferViewHolder) holder).ibDots.setOnClickListener(null);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = DownloadTransferViewHolder.layoutId;
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.download_tasks_item_layout, parent, false);
        return new DownloadTransferViewHolder(layout);
    }

    /**
     * Callbacks for a row: the dots button passes the transfer info, the holder's current position
     * and the tapped button, and a name tap passes the displayed file name.
     */
    public interface ItemActionListener {

        void onMenuClick(TransferInfo item, int adapterPosition, ImageButton view);

        void onNameClick(String name);
    }
}
