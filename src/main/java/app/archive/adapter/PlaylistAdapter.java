/*
 * Drives a RecyclerView playlist that has one header row at adapter position 0 followed by one row
 * per entry in items, so list index i is shown at adapter position i + 1. The header shows the
 * title of the selected track and a track count. Each track row shows a title, a media-kind
 * subtitle, a source icon and, for video, a Glide thumbnail. Tapping a row calls selectPosition,
 * which stores the new adapter position and rebinds every row, so the header and the highlight
 * both follow the selection. The accent colour resource tints the selection marker, the ripple and
 * the source icon.
 */
package app.archive.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import app.consent.ErrorLogger;
import app.media2.CloudObjectItem;
import app.media2.MediaItem2;
import app.media2.MediaItemBase;
import app.cloud.DropBoxCloudService;
import app.cloud.GoogleDriveCloudService;
import app.cloud.OneDriveCloudService;
import app.prefs.AppUtils;
import app.transform.MyBorderTransformation;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.adapters.holders.PLayListHeaderHolder;
import it.ixnenex.tdownloader.archive.adapters.holders.PLayListItemHolder;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlaylistTrackMetadataMediaStore;

import java.util.List;

import timber.log.Timber;

public final class PlaylistAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements MaxAdViewAdListener
{

	/**
	 * Read on every bind and count, so changes to this list show after a notify call; row count
	 * and indexes are derived from its current size.
	 */
	public final List<MediaItem2> items;
	public final LayoutInflater   inflater;
	public final PlaylistCallback listener;
	/**
	 * Can stay null if Glide.with fails in the constructor; onBindViewHolder then replaces it with
	 * one built on the application context.
	 */
	public       RequestManager   requestManager;
	/**
	 * Holds an adapter position, not a list index, so 1 means the first track; selectPosition adds
	 * the header offset.
	 */
	public               int selectedPosition = 1;
	/**
	 * Treated as a colour resource id, not a colour value, because it is passed to getColor and
	 * getColorStateList; it must name a real colour before any track row is bound.
	 */
	public               int accentColor;
	public final         Context context;

	public PlaylistAdapter(Activity activity, List<MediaItem2> items,PlaylistCallback listener)
	{
		this.context = activity;
		this.items = items;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// cache the listener
		this.listener = listener;

		// A Glide failure here is only logged, leaving requestManager null until the first bind.
		try
		{
			requestManager = Glide.with(activity);
		}
		catch(Exception e)
		{
			ErrorLogger.logException(e);
		}
	}

	/**
	 * When non-empty, it is placed before the track count in the header, joined by " - ".
	 */
	public String playlistName;

	/**
	 * Clears pending Glide loads on both track images and empties the advert slot, so a recycled
	 * row does not show an image or views meant for its previous item.
	 */
	@Override
	public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder)
	{
		super.onViewRecycled(holder);
		if(holder instanceof PLayListItemHolder)
		{
			PLayListItemHolder viewHolder = (PLayListItemHolder)holder;
			Glide.clear(viewHolder.ivThumbAlbumMusic);
			Glide.clear(viewHolder.ivThumbVideo);
			viewHolder.llAdvSlot.removeAllViews();
		}
	}

	//Play list has an header element so item count is items.size() + 1
	@Override
	public int getItemCount()
	{
		// An empty list yields zero rows, so no header appears either; three items yield four
		// rows.
		return items.size() > 0 ? items.size() + 1 : 0;
	}

	/**
	 * Type 1 is only the header at position 0; every other position is type 2, a track row.
	 */
	@Override
	public int getItemViewType(int position)
	{
		if (position == 0)
		{
			return 1;
		}
		else
		{
			return 2;
		}
	}

	/**
	 * Inflates the header or track layout for the type from getItemViewType and binds its views
	 * with ButterKnife.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder result = null;
		int padding = 0;

		switch (viewType)
		{
			case 1:
				padding = PLayListHeaderHolder.headerType;
				ViewGroup header = (ViewGroup)inflater.inflate(R.layout.playlist_header_element_layout, parent, false);
				PLayListHeaderHolder headerHolder = new PLayListHeaderHolder(header);
				ButterKnife.bind(headerHolder, header);
				result = headerHolder;
				break;

			case 2:
				padding = PLayListItemHolder.itemType;
				ViewGroup item = (ViewGroup)inflater.inflate(R.layout.playlist_track_element_layout, parent, false);
				PLayListItemHolder itemHolder = new PLayListItemHolder(item);
				ButterKnife.bind(itemHolder, item);
				result = itemHolder;
				break;

		}

		return result;
	}

	/**
	 * Takes a list index; index 2 becomes adapter position 3, then all rows are rebound so the old
	 * highlight clears and the header text updates.
	 */
	public void selectPosition(int position)
	{
		selectedPosition = position + 1;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		if(requestManager == null)
		{
			// The application context is used so thumbnails can still load when the constructor
			// could not get a request manager.
			requestManager = Glide.with(TDownloadedApplication.getInstance().getApplicationContext());
		}
		switch (holder.getItemViewType())
		{
			case 1:
				PLayListHeaderHolder headerHolder = (PLayListHeaderHolder)holder;

				try
				{
					// If the stored selection lies past the end of a shrunk list, it is moved to
					// the last track; for example selectedPosition 5 with 3 items gives index 4,
					// beyond 2, so selectedPosition becomes 3 and index 2 is shown.
					int selectedPositionCorrect = selectedPosition - 1;

					if(selectedPositionCorrect > items.size() -1)
					{
						selectedPosition = items.size();
						selectedPositionCorrect = selectedPosition - 1;
					}

					headerHolder.tvSongPlayng.setText(items.get(selectedPositionCorrect).getTitle());
					headerHolder.tvSongPlayng.setSelected(true); //This is the one to enable the marquee
					// getItemCount() - 1 equals items.size() here, because the header is only
					// bound when the list is non-empty; it selects the plural form and fills the
					// number.
					String namePlaylist = context.getResources().getQuantityString(R.plurals.numberOfHistoryElements,getItemCount() -1,getItemCount() -1);
					if(playlistName != null && !playlistName.isEmpty())
					{
						namePlaylist = playlistName.concat(" - ").concat(namePlaylist);
					}

					headerHolder.tvNamePlaylistAndElementsInPlaylist.setText(namePlaylist);
				}
				catch (Exception e)
				{
					// On any failure both header texts are blanked, so stale text from an earlier
					// bind does not remain.
					ErrorLogger.logException(e);
					headerHolder.tvSongPlayng.setText("");
					headerHolder.tvNamePlaylistAndElementsInPlaylist.setText("");
				}

				break;
			case 2:

				PLayListItemHolder itemHolder = (PLayListItemHolder)holder;
				// The adapter position minus the header offset gives the list index.
				MediaItem2 mItem = items.get(holder.getAdapterPosition() - 1);
				Object        item  = ((MediaItemBase)mItem).item;

				// The four branches differ only in how the wrapped object is cast and where the
				// title is read; each one sets audio, video or an empty subtitle from the MIME
				// type, and only the video case shows the thumbnail view and loads it.
				if(mItem.getBase().item instanceof FileMetadataArchive)
				{
					FileMetadataArchive archiveVideo = (FileMetadataArchive)item;
					itemHolder.tvTitleTack.setText(mItem.getTitle());

					if(AppUtils.isAudioMimeType(mItem.getMimeType()))
					{
						itemHolder.tvSubTitleTack.setText(context.getResources().getString(R.string.audio));
						itemHolder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
						itemHolder.ivThumbVideo.setVisibility(View.GONE);
					}
					else if(AppUtils.isVideoMimeType(mItem.getMimeType()))
					{
						itemHolder.ivThumbAlbumMusic.setVisibility(View.GONE);
						itemHolder.ivThumbVideo.setVisibility(View.VISIBLE);
						loadThumbnail(itemHolder,mItem);
						itemHolder.tvSubTitleTack.setText(context.getResources().getString(R.string.video));
					}
					else
					{
						itemHolder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
						itemHolder.ivThumbVideo.setVisibility(View.GONE);
						itemHolder.tvSubTitleTack.setText("");
					}

				}
				else if(item instanceof CloudServiceObject)
				{
					CloudServiceObject cloudServiceObject = (CloudServiceObject)item;
					itemHolder.tvTitleTack.setText(mItem.getTitle());

					if(AppUtils.isAudioMimeType(mItem.getMimeType()))
					{
						itemHolder.tvSubTitleTack.setText(context.getResources().getString(R.string.audio));
						itemHolder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
						itemHolder.ivThumbVideo.setVisibility(View.GONE);
					}
					else if(AppUtils.isVideoMimeType(mItem.getMimeType()))
					{
						itemHolder.ivThumbAlbumMusic.setVisibility(View.GONE);
						itemHolder.ivThumbVideo.setVisibility(View.VISIBLE);
						loadThumbnail(itemHolder,mItem);
						itemHolder.tvSubTitleTack.setText(context.getResources().getString(R.string.video));
					}
					else
					{
						itemHolder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
						itemHolder.ivThumbVideo.setVisibility(View.GONE);
						itemHolder.tvSubTitleTack.setText("");
					}
				}
				else if(item instanceof PlaylistTrackMetadataMediaStore)
				{
					PlaylistTrackMetadataMediaStore trackMediaStore = (PlaylistTrackMetadataMediaStore)item;
					itemHolder.tvTitleTack.setText(trackMediaStore.getTitle());

					if(AppUtils.isAudioMimeType(mItem.getMimeType()))
					{
						itemHolder.tvSubTitleTack.setText(context.getResources().getString(R.string.audio));
						itemHolder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
						itemHolder.ivThumbVideo.setVisibility(View.GONE);
					}
					else if(AppUtils.isVideoMimeType(mItem.getMimeType()))
					{
						itemHolder.ivThumbAlbumMusic.setVisibility(View.GONE);
						itemHolder.ivThumbVideo.setVisibility(View.VISIBLE);
						loadThumbnail(itemHolder,mItem);
						itemHolder.tvSubTitleTack.setText(context.getResources().getString(R.string.video));
					}
					else
					{
						itemHolder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
						itemHolder.ivThumbVideo.setVisibility(View.GONE);
						itemHolder.tvSubTitleTack.setText("");
					}
				}
				else if(item instanceof CloudObjectItem)
				{
					CloudObjectItem cloudObjectItem = (CloudObjectItem)item;
					itemHolder.tvTitleTack.setText(cloudObjectItem.getTitle());

					if(AppUtils.isAudioMimeType(mItem.getMimeType()))
					{
						itemHolder.tvSubTitleTack.setText(context.getResources().getString(R.string.audio));
						itemHolder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
						itemHolder.ivThumbVideo.setVisibility(View.GONE);
					}
					else if(AppUtils.isVideoMimeType(mItem.getMimeType()))
					{
						itemHolder.ivThumbAlbumMusic.setVisibility(View.GONE);
						itemHolder.ivThumbVideo.setVisibility(View.VISIBLE);
						loadThumbnail(itemHolder,mItem);
						itemHolder.tvSubTitleTack.setText(context.getResources().getString(R.string.video));
					}
					else
					{
						itemHolder.ivThumbAlbumMusic.setVisibility(View.VISIBLE);
						itemHolder.ivThumbVideo.setVisibility(View.GONE);
						itemHolder.tvSubTitleTack.setText("");
					}
				}

				// Both values are adapter positions, so they can be compared without an offset.
				if(selectedPosition == holder.getAdapterPosition())
				{
					itemHolder.rlRootPlaylitElement.setSelected(true);
					itemHolder.vSelectItem.setVisibility(View.VISIBLE);
				}
				else
				{
					itemHolder.rlRootPlaylitElement.setSelected(false);
					itemHolder.vSelectItem.setVisibility(View.INVISIBLE);
				}

				// The position is read when the click happens, not when the row was bound, so a
				// row that has moved since selects its current index.
				itemHolder.rlRootPlaylitElement.setOnClickListener(v -> selectPosition(holder.getAdapterPosition() -1));

				//Color components part
				GradientDrawable shape = (GradientDrawable) itemHolder.vSelectItem.getBackground();
				// The layout's selection marker background must be a GradientDrawable and the root
				// background a RippleDrawable, or the casts below throw.
				shape.setColorFilter(context.getResources().getColor(accentColor),PorterDuff.Mode.SRC_IN);

				RippleDrawable rippleDrawable = (RippleDrawable)itemHolder.rlRootPlaylitElement.getBackground();
				// A single empty state set matches every view state, so the ripple always uses the
				// accent colour.
				ColorStateList dynamicRippleColor = new ColorStateList(new int[][]{ new int[0] }, new int[] { context.getResources().getColor(accentColor) });
				rippleDrawable.setColor(dynamicRippleColor);

				// A new menu listener is created on each bind so it refers to the item now shown
				// in this row.
				itemHolder.ibMoreOptions.setOnClickListener(new PlaylistItemMenuListener(this,mItem,holder,itemHolder));

				// Cloud items get the icon of their repository's service type; all other items get
				// the phone icon. Both are tinted with the accent colour.
				if(mItem instanceof CloudObjectItem)
				{
					CloudObjectItem thisItem = (CloudObjectItem)mItem;
					if(thisItem.repository instanceof GoogleDriveCloudService)
					{
						itemHolder.ivSourceTrack.setImageResource(R.drawable.ic_google);
					}
					else if(thisItem.repository instanceof OneDriveCloudService)
					{
						itemHolder.ivSourceTrack.setImageResource(R.drawable.ic_onedrive);
					}
					else if(thisItem.repository instanceof DropBoxCloudService)
					{
						itemHolder.ivSourceTrack.setImageResource(R.drawable.ic_dropbox);
					}
					itemHolder.ivSourceTrack.setColorFilter(context.getResources().getColorStateList(accentColor));
				}
				else
				{
					//Set local resource
					itemHolder.ivSourceTrack.setImageResource(R.drawable.ic_phone_android);
					itemHolder.ivSourceTrack.setColorFilter(context.getResources().getColorStateList(accentColor));
				}
				break;
		}
	}

	/**
	 * Called from the video branches of onBindViewHolder. Local archive files load from their path
	 * and media store tracks load from their URL. Any other item is treated as a cloud item and
	 * cast to CloudObjectItem and CloudServiceObject.
	 */
	public void loadThumbnail(PLayListItemHolder holder, MediaItem2 item)
	{
		Object object = ((MediaItemBase)item).item;

		if(item.getBase().item instanceof FileMetadataArchive)
		{
			FileMetadataArchive fileItem = (FileMetadataArchive)object;

			DrawableTypeRequest loadOperation = requestManager.load(fileItem.getPathFile());
				  loadOperation.error(R.drawable.placeholder_track_thumb);
				  loadOperation.placeholder(R.drawable.placeholder_track_thumb);
				  // Centre-crop is applied first and the border second, and the same placeholder
				  // drawable is used both while loading and on error.
				  loadOperation.bitmapTransform(new CenterCrop(context), new MyBorderTransformation(context));
				  loadOperation.into(holder.ivThumbVideo);
		}
		else if(object instanceof PlaylistTrackMetadataMediaStore)
		{
			PlaylistTrackMetadataMediaStore trackMediaStore = (PlaylistTrackMetadataMediaStore)object;

			DrawableTypeRequest loadOperation = requestManager.load(trackMediaStore.getUrlFile());
				  loadOperation.error(R.drawable.placeholder_track_thumb);
				  loadOperation.placeholder(R.drawable.placeholder_track_thumb);
				  loadOperation.bitmapTransform(new CenterCrop(context), new MyBorderTransformation(context));
				  loadOperation.into(holder.ivThumbVideo);
		}
		else
		{
			//Cloud element

			CloudObjectItem     thisItem = (CloudObjectItem)item;
			CloudServiceObject cloudServiceObject = (CloudServiceObject)object;

			String urlThumbnail = cloudServiceObject.getUrlThumbFile();

			// With no thumbnail URL, or no repository to fetch it through, the placeholder is set
			// directly and no request is made.
			if(urlThumbnail != null)
			{
				// The header set is built empty, so no extra headers are added to the request.
				GlideUrl args = new GlideUrl(cloudServiceObject.getUrlThumbFile(), new LazyHeaders.Builder().build());

				if(thisItem.repository != null)
				{
					// the thumbnail is fetched through the cloud service's own client
					RequestManager requestManager = Glide.with(context);
					// Builds a Glide request on a new manager that turns the GlideUrl into a
					// stream through ThumbnailRequestFactory, so the download uses the
					// repository's HTTP client.
					DrawableTypeRequest glideRequest   = requestManager.using(new ThumbnailRequestFactory(thisItem))
							.from(GlideUrl.class);

					glideRequest.load(args);
					glideRequest.error(R.drawable.placeholder_track_thumb);
					glideRequest.placeholder(R.drawable.placeholder_track_thumb);
					glideRequest.bitmapTransform(new CenterCrop(context), new MyBorderTransformation(context));
					glideRequest.into(holder.ivThumbVideo);
				}
				else
				{
					holder.ivThumbVideo.setImageResource(R.drawable.placeholder_track_thumb);
				}
			}
			else
			{
				holder.ivThumbVideo.setImageResource(R.drawable.placeholder_track_thumb);
			}
		}
	}

	/**
	 * Loading and failure both rebind adapter position 1, the first track row, via
	 * notifyItemChanged.
	 */
	@Override
	public void onAdLoaded(MaxAd maxAd)
	{
		Timber.d("MRECT LOADED");
		notifyItemChanged(1);
	}

	@Override
	public void onAdLoadFailed(String s, MaxError maxError)
	{
		Timber.d("MRECT NOT LOADED " + maxError.getMessage());
		notifyItemChanged(1);
	}

	@Override
	public void onAdDisplayed(MaxAd maxAd){}

	@Override
	public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError){}

	@Override
	public void onAdHidden(MaxAd maxAd)
	{
		Timber.d("MRECT HIDDEN");
	}

	@Override
	public void onAdClicked(MaxAd maxAd){}

	@Override
	public void onAdExpanded(MaxAd maxAd){}

	@Override
	public void onAdCollapsed(MaxAd maxAd){}

	/**
	 * Model loader for one cloud item; each thumbnail request gets its own instance wrapping the
	 * item whose repository client fetches the data.
	 */
	private final class ThumbnailRequestFactory implements StreamModelLoader<GlideUrl>
	{
		private final CloudObjectItem item;

		ThumbnailRequestFactory(CloudObjectItem item)
		{
			this.item = item;
		}

		@Override
		public DataFetcher getResourceFetcher(GlideUrl model, int width, int height)
		{
			// The requested width and height are not used; the whole image stream is fetched
			// through the repository's OkHttp client and sized afterwards by Glide.
			return new com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher(item.repository.httpClient, model);
		}
	}

	/**
	 * Declares no methods; the adapter only keeps the instance in listener.
	 */
	public interface PlaylistCallback
	{

	}
}
