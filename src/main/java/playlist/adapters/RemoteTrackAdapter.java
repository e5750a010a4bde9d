/*
 * A RecyclerView adapter for browsing a remote folder and picking tracks. Rows with state 1 get a
 * folder layout, and a tap opens a nested PickTracksRemoteFolderViewController. Other rows get a
 * checkbox whose changes TrackCheckChangeListener records on the target controller. Video
 * thumbnails load through Glide with an OkHttp-backed loader. When the last row is bound while
 * loading is set and loaded is not, one request for the next page goes through the controller's
 * presenter.
 */
package playlist.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.manager.RequestManagerRetriever;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.playlists.PickTracksRemoteFolderViewController;
import it.ixnenex.tdownloader.playlists.adapters.holders.PlaylistChooseRemoteTrackItemHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.OkHttpClient;

import app.media2.FileItemState;
import app.media2.SearchPresenter2;
import app.prefs.AppUtils;
import app.prefs.FileUtils;

public final class RemoteTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A Glide request builder bound to ThumbLoaderFactory, so GlideUrl thumbnails are fetched with
     * the supplied OkHttpClient.
     */
    public final RequestManager.ImageModelRequest<GlideUrl> imageLoader;
    public final List<FileItemState> items;
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Must be a PickTracksRemoteFolderViewController, because paging here and both row listeners
     * cast it to that type.
     */
    public final RemoteTrackListener listener;
    /**
     * Paths to show ticked and disabled. This is the same set object the caller passed in.
     */
    public final HashSet<String> selectedPaths;
    /**
     * Paths to show ticked but still editable.
     */
    public final HashSet<String> initialPaths;
    /**
     * loading allows another page to be fetched. loaded is only ever set to true here, so no
     * further page is requested until something else resets it.
     */
    public boolean loading;
    public boolean loaded;

    /**
     * An empty marker type. The adapter casts instances to PickTracksRemoteFolderViewController to
     * reach their state.
     */
    public interface RemoteTrackListener {
    }
    
    public RemoteTrackAdapter(Activity context, ArrayList<FileItemState> items, OkHttpClient client, RemoteTrackListener listener, HashSet<String> selectedPaths, HashSet<String> initialPaths) {
        this.context = context;
        this.items = items;
        RequestManagerRetriever retriever = RequestManagerRetriever.get();
        retriever.get(context);
        RequestManager requestManager = retriever.get(context);
        // Every thumbnail request goes through the client passed in, so that client's settings
        // apply to thumbnail downloads.
        this.imageLoader = requestManager.using(new ThumbLoaderFactory(client));
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.listener = listener;
        this.selectedPaths = selectedPaths;
        this.initialPaths = initialPaths;
    }
    
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileItemState item = this.items.get(position);
        PlaylistChooseRemoteTrackItemHolder itemHolder = (PlaylistChooseRemoteTrackItemHolder) holder;
        itemHolder.tvTitle.setText(item.cloudObject.getName());
        // Detaches the previous row's listener before any setChecked call below, so recycling
        // cannot alter or report another item.
        itemHolder.cbSelectElement.setOnCheckedChangeListener(null);
        String modifiedAt = item.cloudObject.getModifiedAt();
        // A null modifiedAt gives an empty subtitle; otherwise the value is parsed and
        // reformatted.
        String mills = modifiedAt != null ? dates.DateFormatter.format(FileUtils.parseDate(modifiedAt).getTime()) : "";
        itemHolder.tvSubTitle.setVisibility(View.VISIBLE);
        itemHolder.tvSubTitle.setText(mills);
        itemHolder.ivPlayIcon.setVisibility(View.INVISIBLE);
        itemHolder.ivThumbAlbumMusic.setVisibility(View.GONE);
        itemHolder.tvSubTitle.setVisibility(View.GONE);
        // Reset to enabled and unchecked, so a recycled holder does not keep the previous row's
        // lock or tick.
        itemHolder.cbSelectElement.setEnabled(true);
        itemHolder.cbSelectElement.setChecked(false);
        // The extension is derived from the name and MIME type, and it selects the video, audio or
        // generic layout.
        String ext = AppUtils.getFileExtension(item.cloudObject.getName(), item.cloudObject.getMimeType());
        // State 1 rows get the folder layout: no checkbox, no subtitle, and a tap that opens a
        // nested folder view.
        if (item.state == 1) {
            itemHolder.ivTypeFolderOrMusic.setImageResource(2131231174);
            itemHolder.ivTypeFolderOrMusic.setVisibility(View.VISIBLE);
            itemHolder.ivTypeFile.setVisibility(View.INVISIBLE);
            itemHolder.tvTypeFileExtension.setVisibility(View.INVISIBLE);
            itemHolder.vMiddle.setBackgroundColor(this.context.getResources().getColor(R.color.archive_primary));
            itemHolder.ivThumbMultimedia.setVisibility(View.INVISIBLE);
            itemHolder.cbSelectElement.setVisibility(View.GONE);
            itemHolder.tvSubTitle.setVisibility(View.GONE);
            itemHolder.cbSelectElement.setOnCheckedChangeListener(null);
        } else {
            if (AppUtils.isVideoExtension(ext)) {
                itemHolder.ivTypeFolderOrMusic.setVisibility(View.INVISIBLE);
                itemHolder.ivTypeFile.setVisibility(View.INVISIBLE);
                itemHolder.tvTypeFileExtension.setVisibility(View.INVISIBLE);
                itemHolder.ivThumbMultimedia.setVisibility(View.VISIBLE);
                itemHolder.vMiddle.setBackgroundColor(this.context.getResources().getColor(AppUtils.getFileTypeColor(ext)));
                // Without a thumbnail URL, Glide.clear cancels any load still pending on this
                // recycled view before the fallback drawable is set. Otherwise a late response
                // could overwrite the fallback.
                if (item.cloudObject.getUrlThumbFile() == null) {
                    Glide.clear(itemHolder.ivThumbMultimedia);
                    itemHolder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    itemHolder.ivThumbMultimedia.setImageResource(2131232068);
                } else {
                    itemHolder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideUrl thumbUrl = new GlideUrl(item.cloudObject.getUrlThumbFile(), new LazyHeaders.Builder().build());
                    DrawableTypeRequest requestBuilder = imageLoader.load(thumbUrl);
                    requestBuilder.error(2131232068);
                    requestBuilder.placeholder(2131232068);
                    // Transformations run in order: the crop first, then MyBorderTransformation.
                    requestBuilder.bitmapTransform(new CenterCrop(this.context), new app.transform.MyBorderTransformation(this.context));
                    requestBuilder.into(itemHolder.ivThumbMultimedia);
                    // The play icon is shown only when a thumbnail is requested.
                    itemHolder.ivPlayIcon.setVisibility(View.VISIBLE);
                }
            } else if (AppUtils.isAudioExtension(ext)) {
                itemHolder.ivTypeFolderOrMusic.setVisibility(View.VISIBLE);
                itemHolder.ivTypeFolderOrMusic.setImageResource(2131231724);
                itemHolder.ivTypeFile.setVisibility(View.INVISIBLE);
                itemHolder.tvTypeFileExtension.setVisibility(View.INVISIBLE);
                itemHolder.ivThumbMultimedia.setVisibility(View.INVISIBLE);
                itemHolder.vMiddle.setBackgroundColor(this.context.getResources().getColor(AppUtils.getFileTypeColor(ext)));
                item.cloudObject.getUrlThumbFile();
            } else {
                itemHolder.ivTypeFolderOrMusic.setVisibility(View.INVISIBLE);
                itemHolder.ivTypeFile.setVisibility(View.VISIBLE);
                itemHolder.tvTypeFileExtension.setVisibility(View.VISIBLE);
                itemHolder.ivThumbMultimedia.setVisibility(View.INVISIBLE);
                itemHolder.vMiddle.setBackgroundColor(this.context.getResources().getColor(AppUtils.getFileTypeColor(ext)));
            }
            itemHolder.cbSelectElement.setVisibility(View.VISIBLE);
            itemHolder.tvSubTitle.setVisibility(View.VISIBLE);
            String pathClearFree = item.cloudObject.getPath();
            // A path in selectedPaths is locked ticked. Because the box is disabled,
            // TrackCheckChangeListener will not count later changes on it.
            if (this.selectedPaths.contains(pathClearFree)) {
                itemHolder.cbSelectElement.setChecked(true);
                itemHolder.cbSelectElement.setEnabled(false);
            }
            String pathElem = item.cloudObject.getPath();
            // initialPaths and the item's cancelled flag only tick the box and leave it editable.
            // These ticks fire no listener, because the listener is attached afterwards.
            if (this.initialPaths.contains(pathElem)) {
                itemHolder.cbSelectElement.setChecked(true);
            }
            if (item.cancelled) {
                itemHolder.cbSelectElement.setChecked(true);
            }
            itemHolder.cbSelectElement.setOnCheckedChangeListener(new TrackCheckChangeListener(this, item, itemHolder));
        }
        // Reaching the last item requests the next page once
        if (!this.loaded && this.loading && position == this.items.size() - 1) {
            // The flag is set before search is called, so binding the same row again does not send
            // a second request. With 20 items, binding position 19 fires one request, and binding
            // it again fires none.
            this.loaded = true;
            PickTracksRemoteFolderViewController controller = (PickTracksRemoteFolderViewController) this.listener;
            SearchPresenter2 presenter = (SearchPresenter2) controller.presenter;
            // The page token and folder path come from the controller, so the next call continues
            // the same listing.
            String pageToken = controller.pageToken;
            presenter.search(controller.folderPath, pageToken);
        }
        // On row taps, state 1 rows navigate through TrackClickListener, and other rows toggle
        // their checkbox through HolderClickListener.
        if (item.state == 1) {
            itemHolder.rlRoot.setOnClickListener( new TrackClickListener (this, item, itemHolder));
        } else {
            itemHolder.rlRoot.setOnClickListener(new HolderClickListener(itemHolder));
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        ViewGroup viewReally = (ViewGroup) this.inflater.inflate(R.layout.playlist_choose_track_remote_element_layout, arg0, false);
        PlaylistChooseRemoteTrackItemHolder holder = new PlaylistChooseRemoteTrackItemHolder(viewReally);
        ButterKnife.bind(holder, viewReally);
        return holder;
    }

}
