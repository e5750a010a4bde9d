// Generated code from Butter Knife. Do not modify!
package it.ixnenex.tdownloader.archive.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.view.widget.TintableImageView;
import it.ixnenex.tdownloader.view.widget.TintedImageButton;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a PLayListItemHolder to the views of one inflated item layout: the constructor fills
 * the holder's view fields, and unbind empties them again.
 */
public class PLayListItemHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null means the bindings are already cleared.
   */
  private PLayListItemHolder target;

  @UiThread
  public PLayListItemHolder_ViewBinding(PLayListItemHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by its id under source and casts it to the given class; Butter
    // Knife throws when the view is missing, and the quoted text names the field in that error.
    target.ivSourceTrack = Utils.findRequiredViewAsType(source, R.id.iv_source_track, "field 'ivSourceTrack'", TintableImageView.class);
    target.ibMoreOptions = Utils.findRequiredViewAsType(source, R.id.ib_more_options, "field 'ibMoreOptions'", TintedImageButton.class);
    target.ivThumbVideo = Utils.findRequiredViewAsType(source, R.id.iv_thumb_video, "field 'ivThumbVideo'", ImageView.class);
    target.tvTitleTack = Utils.findRequiredViewAsType(source, R.id.tv_title_tack, "field 'tvTitleTack'", TextView.class);
    target.tvSubTitleTack = Utils.findRequiredViewAsType(source, R.id.tv_sub_title_tack, "field 'tvSubTitleTack'", TextView.class);
    target.ivThumbAlbumMusic = Utils.findRequiredViewAsType(source, R.id.iv_thumb_album_music, "field 'ivThumbAlbumMusic'", ImageView.class);
    target.rlAdvMrect = Utils.findRequiredViewAsType(source, R.id.rl_adv_mrect, "field 'rlAdvMrect'", RelativeLayout.class);
    target.rlThumbTrack = Utils.findRequiredViewAsType(source, R.id.rl_thumb_track, "field 'rlThumbTrack'", RelativeLayout.class);
    target.llTrackDetails = Utils.findRequiredViewAsType(source, R.id.ll_track_details, "field 'llTrackDetails'", LinearLayout.class);
    target.rlRootPlaylitElement = Utils.findRequiredViewAsType(source, R.id.rl_root_playlit_element, "field 'rlRootPlaylitElement'", RelativeLayout.class);
    target.rlRootPlaylistItem = Utils.findRequiredViewAsType(source, R.id.rl_root_playlist_item, "field 'rlRootPlaylistItem'", LinearLayout.class);
    // Only lookup with no cast, so vSelectItem can be a view of any class in the layout.
    target.vSelectItem = Utils.findRequiredView(source, R.id.v_select_item, "field 'vSelectItem'");
    target.llAdvSlot = Utils.findRequiredViewAsType(source, R.id.ll_adv_slot, "field 'llAdvSlot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PLayListItemHolder target = this.target;
    // A second unbind on the same binding fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer points at the holder once
    // unbind has run.
    this.target = null;

    // Nulling every field drops the holder's references to the views, so the holder no longer
    // points at the old layout.
    target.ivSourceTrack = null;
    target.ibMoreOptions = null;
    target.ivThumbVideo = null;
    target.tvTitleTack = null;
    target.tvSubTitleTack = null;
    target.ivThumbAlbumMusic = null;
    target.rlAdvMrect = null;
    target.rlThumbTrack = null;
    target.llTrackDetails = null;
    target.rlRootPlaylitElement = null;
    target.rlRootPlaylistItem = null;
    target.vSelectItem = null;
    target.llAdvSlot = null;
  }
}
