/*
 * Lists playlists in a RecyclerView, each row showing the name, a track count and an indicator
 * that opens the playlist once it has tracks. Both the options button and a long press open the
 * entry menu through the controller. The adapter also receives the callbacks of a MaxAdView
 * banner: a load or a failed load sets adState and rebinds row 0, the only row that hosts the ad
 * slot. Bind errors are printed and leave the row partly filled.
 */
package playlist.adapters;

import app.archive.adapter.AdState;
import app.archive.adapter.ItemClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import timber.log.Timber;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewController;
import it.ixnenex.tdownloader.playlists.adapters.holders.PlayListCatalogItemHolder;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistCatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MaxAdViewAdListener {
  public final List<PlayListGroupEntry> playlists;
  public final CatalogActionListener    controller;
  public final LayoutInflater           inflater;
  public final Context                  context;
  /**
   * Stays NOSET until the first load callback, which sets it to LOADED or ERROR.
   */
  public        AdState                  adState = AdState.NOSET;
  /**
   * Assigned from outside the adapter. It must be set before adState becomes LOADED and row 0
   * binds, because binding then calls adView.getParent().
   */
  public        MaxAdView                adView;

  public PlaylistCatalogAdapter(Context c, ArrayList<PlayListGroupEntry> _playlists, CatalogActionListener controller) {
    super();
    this.playlists = _playlists;
    this.context = c;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.controller = controller;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final var itemView              = (ViewGroup) inflater.inflate(R.layout.playlist_catalog_element_layout, parent, false);

    final var vh = new PlayListCatalogItemHolder(itemView);
    ButterKnife.bind(vh, itemView);

    return vh;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holderP, int position) {
    //region CREATE PLAYLIST ENTRY
    final PlayListGroupEntry playlist = playlists.get(position);
    //endregion

    //region CAST PLAYLIST HOLDER
    final var holder = (PlayListCatalogItemHolder) holderP;
    //endregion

    try {
      holder.tvTitlePlaylist.setText(playlist.getNamePlayList());

      final int           lenTracks;
      // A null track list counts as zero tracks.
      if (playlist.getTrackEntryList() != null)
        lenTracks = playlist.getTrackEntryList().size();
      else
        lenTracks = 0;

      //region NOTIFY PLAYLIST HAVE TRACKS OR NOT
      if (lenTracks == 0) {
        holder.ivPlaylistIndicator.setImageResource(2131231477);
        holder.ivPlaylistIndicator.setAlpha(.8f);
        holder.ivPlaylistIndicator.setOnClickListener(null);
      } else {
        holder.ivPlaylistIndicator.setImageResource(2131231478);
        holder.ivPlaylistIndicator.setAlpha(1f);
        // The controller passed in must be a PlaylistsCatalogViewController; the cast runs at
        // click time, outside the bind's try.
        holder.ivPlaylistIndicator.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ((PlaylistsCatalogViewController) controller).openPlaylistDetails(playlist);
          }
        });
      }
      //endregion

      //region SET NUMBER OF TRACKS OF PLAYLIST
      holder.tvNumberTracks.setText(context.getResources().getQuantityString(R.plurals.numberOfPlaylist, lenTracks, lenTracks));
      //endregion

      //region SET CLICK MANAGEMENT
      holder.rlRootPlaylistItem.setOnClickListener(new ItemClickListener(2, this, playlist));
      holder.btnOptions.setOnClickListener(new PlaylistOptionsClickListener(this, playlist, holder));
      holder.rlRootPlaylistItem.setOnLongClickListener(new PlaylistLongClickListener(this, playlist, holder));
      //endregion

      // The ad slot is shown only on the first row
      if (holderP.getAdapterPosition() == 0) {
        // The holder's current adapter position is checked rather than the position argument.
        holder.rlAdvMrect.setVisibility(View.VISIBLE);

        if (adState == AdState.LOADED) {
          // A view has only one parent, so the ad is detached from wherever it sits before being
          // added; removeAllViews clears that parent's other children too. Without the detach,
          // addView throws IllegalStateException. In NOSET the frame stays visible and the slot is
          // left untouched; only ERROR hides the frame.
          holder.llAdvSlot.removeAllViews();

          if (adView.getParent() != null)
            ((ViewGroup) adView.getParent()).removeAllViews();

          holder.llAdvSlot.addView(adView);
          holder.llAdvSlot.setVisibility(View.VISIBLE);
        } else if (adState == AdState.ERROR) {
          holder.rlAdvMrect.setVisibility(View.GONE);
        }
      } else {
        // Hiding the frame matters when row 0's holder is recycled for a later position.
        holder.rlAdvMrect.setVisibility(View.GONE);
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onAdLoaded(MaxAd ad) {
    Timber.d("MRECT LOADED");
    adState = AdState.LOADED;
    // Rebinds row 0 so the slot picks up the new state; with no playlist yet, the first row
    // shows it once listed.
    notifyItemChanged(0);
  }

  @Override
  public void onAdDisplayed(MaxAd ad) {

  }

  @Override
  public void onAdHidden(MaxAd ad) {

  }

  @Override
  public void onAdClicked(MaxAd ad) {

  }

  @Override
  public void onAdLoadFailed(String adUnitId, MaxError error) {
    Timber.d("MRECT NOT LOADED " + error.getMessage());
    adState = AdState.ERROR;
    // Same rebind of row 0.
    notifyItemChanged(0);
  }

  @Override
  public void onAdDisplayFailed(MaxAd ad, MaxError error) {

  }

  @Override
  public void onAdExpanded(MaxAd ad) {

  }

  @Override
  public void onAdCollapsed(MaxAd ad) {

  }

  @Override
  public int getItemCount() {
    // A null list shows no rows, so onBindViewHolder never reads it.
    return playlists != null ? playlists.size() : 0;
  }

  /**
   * Empty marker type; both the adapter and the listeners cast the stored controller to
   * PlaylistsCatalogViewController.
   */
  public interface CatalogActionListener {
  }
}
