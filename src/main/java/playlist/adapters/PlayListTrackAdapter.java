/*
 * Binds the tracks of one playlist into RecyclerView rows, each showing a title, an audio or video
 * subtitle, a thumbnail or album icon, and a source badge, and wires its click, options,
 * long-press and drag-handle listeners. The adapter holds the selection state that the long-click
 * listener and row binding share: inSelectionMode switches every row between play mode and
 * multiselect mode, and selectedTracks maps row positions to the selected entries. Thumbnails load
 * through Glide, and cloud files go through ThumbRequestFactory so the image is fetched with the
 * account service's HTTP client. Drag steps arrive through onItemMove, which reorders the list in
 * place and forwards the move to the controller.
 */
package playlist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;



import app.prefs.AppUtils;
import app.transform.MyBorderTransformation;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;
import it.ixnenex.tdownloader.playlists.adapters.holders.PLayListDetailTrackItemHolder;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.GlideUrl;
import cloud.AbstractCloudService;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.Glide;

import playlistcontracts.TrackAdapterContract;
import playlistcontracts.TrackController;
import sessions.CloudServiceManager;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.DrawableTypeRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class PlayListTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TrackAdapterContract {
  /**
   * Stored by reference, not copied, so onItemMove's swaps change the caller's list, and
   * getItemCount reflects any change the caller makes to that list.
   */
  public final List<PlayListTrackEntry> tracks;
  public final TrackController          controller;
  public final LayoutInflater           inflater;
  public final Context                  context;
  public final RequestManager           imageLoader;

  public final TrackSelectionListener selectionCallback;
  /**
   * Keys are row positions. TrackLongClickListener stores getAdapterPosition(), and binding looks
   * up getLayoutPosition() to choose the checked or unchecked multiselect icon. Selecting the same
   * position twice leaves one entry.
   */
  public final HashMap<Integer, PlayListTrackEntry> selectedTracks;
  /**
   * Read on every bind; TrackLongClickListener sets it to true and then rebinds all rows.
   */
  public        boolean                              inSelectionMode;

  public PlayListTrackAdapter(Context c, ArrayList<PlayListTrackEntry> pickTrackEligibles, TrackSelectionListener selectionCallback, TrackController controller) {
    super();
    this.tracks = pickTrackEligibles;
    this.context = c;
    this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // One Glide manager tied to this context serves the archive and media-storage thumbnails.
    imageLoader = Glide.with(this.context);

    selectedTracks = new HashMap<>();

    this.selectionCallback = selectionCallback;
    this.controller = controller;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final var itemView = (ViewGroup) inflater.inflate(R.layout.playlist_details_track_element_layout, parent, false);

    final var vh = new PLayListDetailTrackItemHolder(itemView);
    ButterKnife.bind(vh, itemView);

    return vh;
  }

  /**
   * Picks the thumbnail source by which metadata is present, in the fixed order archive, media
   * storage, cloud, whatever the entry's source type. An entry with none of the three leaves the
   * image view untouched, so a recycled row can keep its earlier picture. Every path uses the same
   * placeholder resource, both while loading and on failure.
   */
  public void loadThumbnail(PLayListDetailTrackItemHolder holder, PlayListTrackEntry track) {
    if (track.getFileMetadataArchive() != null) {
      final DrawableTypeRequest request = imageLoader.load(track.getFileMetadataArchive().getPathFile());
      request.placeholder(2131232068);
      request.error(2131232068);
      request.transform(new CenterCrop(context), new MyBorderTransformation(context));
      request.into(holder.ivThumbVideo);
    } else if (track.getFileMediaStorage() != null) {
      final DrawableTypeRequest request = imageLoader.load(track.getFileMediaStorage().getUrlFile());
      request.placeholder(2131232068);
      request.error(2131232068);
      request.transform(new CenterCrop(context), new MyBorderTransformation(context));
      request.into(holder.ivThumbVideo);
    } else if (track.getFileCloudMetadata() != null) {
      AbstractCloudService cs;
      try {
        // Resolves the account from its cloud name and asks the manager for that account's
        // service. Any exception sets the placeholder and returns before a request is built.
        cs = CloudServiceManager.getInstance(context).getService(CloudServiceManager.getInstance(context).resolveAccount(track.getFileCloudMetadata().getAccountCloudName()));
      } catch (Exception e) {
        e.printStackTrace();
        holder.ivThumbVideo.setImageResource(2131232068);
        return;
      }

      final var cloudMetadata = track.getFileCloudMetadata();

      if (cloudMetadata.getUrlThumbFileCloud() != null) {
        final var urlThumb = cloudMetadata.getUrlThumbFileCloud();
        // No extra headers are added; the GlideUrl only wraps the thumbnail URL for the custom
        // loader.
        var options = new LazyHeaders.Builder().build();
        final var imageSource = new GlideUrl(urlThumb, options);

        if (cs != null) {
          // Cloud thumbnails go through a dedicated fetcher bound to the account's service
          final RequestManager loader = Glide.with(context);
          final ThumbRequestFactory requestFactory = new ThumbRequestFactory(cs);
          // Built through loader.using rather than loader.load so the custom factory resolves the
          // GlideUrl. It still shares the app loader's core, request tracker, lifecycle and
          // options.
          final DrawableTypeRequest request = loader.using(requestFactory).from(GlideUrl.class);
          request.load(imageSource);
          request.placeholder(2131232068);
          request.error(2131232068);
          request.transform(new CenterCrop(context), new MyBorderTransformation(context));
          request.into(holder.ivThumbVideo);
        } else {
          // Clearing cancels any load still pending on this view, so a request from the row's
          // previous binding cannot later replace the placeholder.
          Glide.clear(holder.ivThumbVideo);
          holder.ivThumbVideo.setImageResource(2131232068);
        }
      } else {
        holder.ivThumbVideo.setImageResource(2131232068);
      }
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holderP, int position) {
    final var entry = this.tracks.get(position);
    // Only the archive branch checks for missing metadata. In the other branches a null throws and
    // lands in the catch below, so the later steps are skipped for that row and its listeners are
    // cleared.
    try {
      final var holder = (PLayListDetailTrackItemHolder) holderP;
      
      // Type 3 reads media-storage metadata, type 2 archive metadata and type 1 cloud metadata. In
      // each case audio shows the album icon, video hides it and loads a thumbnail, and anything
      // else shows a fixed album image with an empty subtitle. Any other type sets no text, so a
      // recycled row keeps its old title.
      if (entry.getSourceType() == 3) {
        holder.tvTitleTack.setText(entry.getTitleTrack());

        if (AppUtils.isAudioMimeType(entry.getFileMediaStorage().getMimeType())) {
          holder.tvSubTitleTack.setText(context.getResources().getString(R.string.audio));
          holder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
          holder.ivThumbVideo.setVisibility(View.GONE);

        } else if (AppUtils.isVideoMimeType(entry.getFileMediaStorage().getMimeType())) {
          holder.ivThumbAlbumMusic.setVisibility(View.GONE);
          holder.ivThumbVideo.setVisibility(View.VISIBLE);
          loadThumbnail(holder, entry);
          holder.tvSubTitleTack.setText(context.getResources().getString(R.string.video));

        } else {
          holder.tvSubTitleTack.setText("");
          holder.ivThumbVideo.setVisibility(View.GONE);
          holder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
          holder.ivThumbAlbumMusic.setImageResource(2131231724);
        }

      } else if (entry.getSourceType() == 2) {
        holder.tvTitleTack.setText(entry.getTitleTrack());

        if (entry.getFileMetadataArchive() == null) {
          // A type-2 entry without archive metadata is labelled invalid instead of throwing.
          holder.tvSubTitleTack.setText(context.getResources().getString(R.string.track_not_valid));
          holder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
          holder.ivThumbVideo.setVisibility(View.GONE);

        } else {
          if (AppUtils.isAudioMimeType(entry.getFileMetadataArchive().getMimeTypeFile())) {
            holder.tvSubTitleTack.setText(context.getResources().getString(R.string.audio));
            holder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
            holder.ivThumbVideo.setVisibility(View.GONE);

          } else if (AppUtils.isVideoMimeType(entry.getFileMetadataArchive().getMimeTypeFile())) {
            holder.ivThumbAlbumMusic.setVisibility(View.GONE);
            holder.ivThumbVideo.setVisibility(View.VISIBLE);
            loadThumbnail(holder, entry);
            holder.tvSubTitleTack.setText(context.getResources().getString(R.string.video));
          } else {
            holder.tvSubTitleTack.setText("");
            holder.ivThumbVideo.setVisibility(View.GONE);
            holder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
            holder.ivThumbAlbumMusic.setImageResource(2131231724);
          }
        }

      } else if (entry.getSourceType() == 1) {
        holder.tvTitleTack.setText(entry.getTitleTrack());

        if (AppUtils.isAudioMimeType(entry.getFileCloudMetadata().getCloudMimeType())) {
          holder.tvSubTitleTack.setText(context.getResources().getString(R.string.audio));
          holder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
          holder.ivThumbVideo.setVisibility(View.GONE);

        } else if (AppUtils.isVideoMimeType(entry.getFileCloudMetadata().getCloudMimeType())) {
          holder.ivThumbAlbumMusic.setVisibility(View.GONE);
          holder.ivThumbVideo.setVisibility(View.VISIBLE);
          loadThumbnail(holder, entry);
          holder.tvSubTitleTack.setText(context.getResources().getString(R.string.video));

        } else {
          holder.tvSubTitleTack.setText("");
          holder.ivThumbVideo.setVisibility(View.GONE);
          holder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
          holder.ivThumbAlbumMusic.setImageResource(2131231724);
        }
      }

      //region CLICKS AND CALLBACKS MANAGEMENT
      holder.rlRootPlaylitElement.setOnClickListener(new TrackPlayClickListener(entry, holder, this));
      holder.ibMoreOptions.setOnClickListener(new DetailClickListener(this, entry, holder, 0));
      holder.rlRootPlaylitElement.setOnLongClickListener(new TrackLongClickListener(entry, holder, this));

      // The root's play listener set just above is replaced here in either mode. Example: with
      // selectedTracks holding key 4, the row at layout position 4 gets the checked icon and every
      // other row gets the unchecked one. The drag handle is hidden, and a tap goes to
      // TrackClickListener instead.
      if (inSelectionMode) {
        holder.ibMoreOptions.setVisibility(View.INVISIBLE);
        holder.ivMultiselection.setVisibility(View.VISIBLE);

        if (selectedTracks.get(holder.getLayoutPosition()) != null) {
          holder.ivMultiselection.setImageResource(2131231489);
        } else {
          holder.ivMultiselection.setImageResource(2131231253);
        }

        holder.ivDrag.setVisibility(View.INVISIBLE);
        holder.rlRootPlaylitElement.setOnClickListener(new TrackClickListener(entry, holder, this));
      } else {
        holder.ibMoreOptions.setVisibility(View.VISIBLE);
        holder.ivMultiselection.setVisibility(View.GONE);
        holder.rlRootPlaylitElement.setOnClickListener(new TrackPlayClickListener(entry, holder, this));
        holder.ivDrag.setVisibility(View.VISIBLE);
        // On finger-down the controller starts dragging this holder. The controller must be a
        // PlayListCatalogDetailsTrackController, or this cast throws. Returning false leaves the
        // touch event unconsumed.
        holder.ivDrag.setOnTouchListener((view, motionEvent) -> {
          if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ((PlayListCatalogDetailsTrackController) controller).touchHelper.startDrag(holder);
          }
          return false;
        });
      }
      //endregion

      switch (entry.getSourceType()) {
        // Types 2 and 3 share one badge, while for type 1 the badge follows the cloud type. A
        // cloud type outside 1 to 3, or any other source type, leaves the recycled badge in place.
        case 1:
          if (entry.getFileCloudMetadata().getCloudType() == 1) {
            holder.ivSourceTrack.setImageResource(2131231091);
          } else if (entry.getFileCloudMetadata().getCloudType() == 2) {
            holder.ivSourceTrack.setImageResource(2131231741);
          } else if (entry.getFileCloudMetadata().getCloudType() == 3) {
            holder.ivSourceTrack.setImageResource(2131231179);
          }
          break;
        case 2:
          holder.ivSourceTrack.setImageResource(2131231494);
          break;
        case 3:
          holder.ivSourceTrack.setImageResource(2131231494);
          break;
        default:
      }

    } catch (Exception e) {
      e.printStackTrace();
      // A failed cast at the top of the try also lands here, and the instanceof check then skips
      // the clearing.
      if (holderP instanceof PLayListDetailTrackItemHolder) {
        final var failedHolder = (PLayListDetailTrackItemHolder) holderP;
        failedHolder.rlRootPlaylitElement.setOnClickListener(null);
        failedHolder.rlRootPlaylitElement.setOnLongClickListener(null);
        failedHolder.ibMoreOptions.setOnClickListener(null);
      }
    }
  }

  /**
   * One drag step: swaps the dragged track with the one it passed, redraws the move, and has the
   * playlist screen store the same swap.
   */
  @Override
  public void onItemMove(int fromPosition, int toPosition) {
    // For a one-slot step, e.g. 2 to 3, the swap and the move notification describe the same
    // change. Both indexes must be inside the list, or swap throws IndexOutOfBoundsException.
    Collections.swap(tracks, fromPosition, toPosition);
    notifyItemMoved(fromPosition, toPosition);
    ((PlayListCatalogDetailsTrackController) controller).onTrackMoved(fromPosition, toPosition);
  }

  @Override
  public int getItemCount() {
    return tracks.size();
  }

  /**
   * Empty marker type. TrackLongClickListener casts the stored selectionCallback to
   * PlayListCatalogDetailsTrackController, so callers must pass one.
   */
  public interface TrackSelectionListener {
  }
}
