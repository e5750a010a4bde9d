/*
 * A RecyclerView adapter that lists local tracks, each with a checkbox. Binding a row sets its
 * title, loads a thumbnail with Glide and shows a last-modified date. The item's cancelled flag
 * records whether the box is ticked. Rows whose path is in selectedPaths are shown ticked and
 * disabled, and only changes on enabled boxes are reported through OnItemCheckListener.
 */
package playlist.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.playlists.adapters.holders.PlayListChooseItemHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.media2.FileItemState;
import app.prefs.AppUtils;

public final class PlayListChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RequestManager imageLoader;
    public final List<FileItemState> items;
    public final LayoutInflater inflater;
    public final Context context;
    public final OnItemCheckListener listener;
    /**
     * Starts empty here. A row whose content URI string or file path is in this set is bound
     * ticked and disabled.
     */
    public HashSet<String> selectedPaths;

    /**
     * Called only for changes on enabled boxes, and never for the adapter's own setChecked calls
     * during binding.
     */
    public interface OnItemCheckListener {
        void onItemChecked(FileItemState trackItem, boolean isChecked);
    }

    public PlayListChooseAdapter(Activity context, ArrayList<FileItemState> arrayList, OnItemCheckListener onCheckedChange) {
        this.items = arrayList;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.imageLoader = Glide.with(context);
        this.listener = onCheckedChange;
        this.selectedPaths = new HashSet<>();
    }
    
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final FileItemState item = this.items.get(position);
        final PlayListChooseItemHolder itemHolder = (PlayListChooseItemHolder) holder;
        itemHolder.tvTitleTrack.setText(item.label);
        // The listener must be cleared first. A recycled holder still has the previous row's
        // listener, and the setChecked calls below would otherwise write into that other item and
        // notify the callback.
        itemHolder.cbSelect.setOnCheckedChangeListener(null);
        itemHolder.cbSelect.setChecked(false);
        itemHolder.cbSelect.setEnabled(true);
        // cancelled works as the ticked flag, and the listener attached below writes it back on
        // every change.
        if (item.cancelled) {
            itemHolder.cbSelect.setChecked(true);
        } else {
            itemHolder.cbSelect.setChecked(false);
        }
        // With progress 3 the row is filled from item.callback, and with 2 from item.archive. Any
        // other value leaves the image and subtitle as they were, so a recycled view keeps the
        // previous row's.
        int psfs = item.progress;
        RequestManager requestManager = imageLoader;
        if (psfs == 3) {
            Uri TypeFile = item.callback.uri;
            DrawableTypeRequest requestDrawableTypeUrl = requestManager.from(Uri.class);
            requestDrawableTypeUrl.load(TypeFile);
            requestDrawableTypeUrl.error(2131231724);
            requestDrawableTypeUrl.placeholder(2131231724);
            requestDrawableTypeUrl.into(itemHolder.ivPlaylistIndicator);
            // dateModified is treated as seconds and scaled to the milliseconds the formatter
            // takes; for example, 90 becomes 90000.
            String strFileLastModified = dates.DateFormatter.format(item.callback.dateModified * 1000L);
            itemHolder.tvSubtitleTrack.setText(strFileLastModified);
            // A matching entry is shown ticked and disabled. Because the box is disabled, the
            // listener below does not report later changes on it.
            if (item.callback.uriString != null && this.selectedPaths.contains(item.callback.uriString)) {
                itemHolder.cbSelect.setChecked(true);
                itemHolder.cbSelect.setEnabled(false);
            }
        } else if (psfs == 2) {
            // Audio files and other files use different error and placeholder drawables, but both
            // load from the file path.
            if (AppUtils.isAudioMimeType(item.archive.getMimeTypeFile())) {
                DrawableTypeRequest requestDrawableTypeUrl2 = requestManager.load(item.archive.getPathFile());
                requestDrawableTypeUrl2.error(2131231724);
                requestDrawableTypeUrl2.placeholder(2131231724);
                requestDrawableTypeUrl2.into(itemHolder.ivPlaylistIndicator);
            } else {
                DrawableTypeRequest requestDrawableTypeUrl3 = requestManager.load(item.archive.getPathFile());
                requestDrawableTypeUrl3.error(2131232068);
                requestDrawableTypeUrl3.placeholder(2131232068);
                requestDrawableTypeUrl3.into(itemHolder.ivPlaylistIndicator);
            }
            String strFileLastModified2 = dates.DateFormatter.format(item.archive.getLastModified());
            itemHolder.tvSubtitleTrack.setText(strFileLastModified2);
            if (item.archive.getPathFile() != null && this.selectedPaths.contains(item.archive.getPathFile())) {
                itemHolder.cbSelect.setChecked(true);
                itemHolder.cbSelect.setEnabled(false);
            }
        }
        // A new listener is made on each bind and captures this row's item, so every change lands
        // on the item currently shown.
        itemHolder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                item.cancelled = checked;
                if (itemHolder.cbSelect.isEnabled()) {
                    listener.onItemChecked(item, checked);
                }
            }
        });
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup viewInflate = (ViewGroup) this.inflater.inflate(R.layout.playlist_choose_element_layout, parent, false);
        PlayListChooseItemHolder holder = new PlayListChooseItemHolder(viewInflate);
        ButterKnife.bind(holder, viewInflate);
        return holder;
    }
}
