package it.ixnenex.tdownloader.archive.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import it.ixnenex.tdownloader.view.widget.TintableImageView;
import it.ixnenex.tdownloader.view.widget.TintedImageButton;

/**
 * Playlist entry holder. The constructor binds no fields, so all of them, including the
 * TintableImageView and TintedImageButton, stay null until bound elsewhere.
 */
public class PLayListItemHolder extends RecyclerView.ViewHolder {
    public static final int itemType = 0;

    @BindView public TintableImageView ivSourceTrack;
    @BindView public TintedImageButton ibMoreOptions;
    @BindView public ImageView ivThumbVideo;
    @BindView public TextView tvTitleTack;
    @BindView public TextView tvSubTitleTack;
    @BindView public ImageView ivThumbAlbumMusic;

    @BindView public RelativeLayout rlAdvMrect;
    @BindView public RelativeLayout rlThumbTrack;
    @BindView public LinearLayout llTrackDetails;
    @BindView public RelativeLayout rlRootPlaylitElement;
    /**
     * Despite its rl prefix, this field is a LinearLayout, and code reading it must use that type.
     */
    @BindView public LinearLayout rlRootPlaylistItem;
    @BindView public View vSelectItem;
    @BindView public LinearLayout llAdvSlot;

    public PLayListItemHolder(View itemView) {
        super(itemView);
    }
}
