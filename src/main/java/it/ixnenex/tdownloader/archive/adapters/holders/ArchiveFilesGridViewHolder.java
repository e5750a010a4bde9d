package it.ixnenex.tdownloader.archive.adapters.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Item holder for the archive file grid. Its view fields are filled by
 * ArchiveFilesGridViewHolder_ViewBinding and set back to null by that binding's unbind.
 */
public class ArchiveFilesGridViewHolder extends RecyclerView.ViewHolder {
    public static final int gridType = 0;

    @BindView public ImageView ivTypeFile;
    @BindView public TextView tvTypeFileExtension;
    @BindView public AppCompatImageView ivTypeFolderOrMusic;
    @BindView public RelativeLayout rlDocumentFile;
    @BindView public TextView tvTitle;
    @BindView public TextView tvSubTitle;
    @BindView public ImageButton btnMenuItem;
    @BindView public View vMiddle;
    @BindView public ImageView ivThumbMultimedia;
    /**
     * Nullable because the binding looks it up with plain findViewById, so a layout without this
     * id leaves it null.
     */
    @BindView @Nullable View vSeparator;
    @BindView RelativeLayout rlDetails;
    @BindView public AppCompatImageView ivPlayIcon;
    @BindView public RelativeLayout rlRoot;
    @BindView public ImageView ivThumbAlbumMusic;
    @BindView public AppCompatImageView ivMultiselection;
    public ArchiveFilesGridViewHolder(ViewGroup parent) {
        // The parent itself is passed in as the item view.
        super(parent);
        ButterKnife.bind(this, parent);
    }
}
