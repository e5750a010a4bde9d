package it.ixnenex.tdownloader.archive.adapters.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * List variant of the grid holder. It declares its own fields under the same names as the grid
 * holder's. ArchiveFilesListViewHolder_ViewBinding fills these, and the grid binding fills the
 * inherited ones.
 */
public class ArchiveFilesListViewHolder extends ArchiveFilesGridViewHolder {
    public static final int listType = 0;

    @BindView public ImageView ivTypeFile;
    @BindView public TextView tvTypeFileExtension;
    @BindView public AppCompatImageView ivTypeFolderOrMusic;
    @BindView public RelativeLayout rlDocumentFile;
    @BindView public TextView tvTitle;
    @BindView public TextView tvSubTitle;
    @BindView public ImageButton btnMenuItem;
    @BindView public View vMiddle;
    @BindView public ImageView ivThumbMultimedia;
    @BindView RelativeLayout rlDetails;
    @BindView public AppCompatImageView ivPlayIcon;
    @BindView public RelativeLayout rlRoot;
    @BindView public ImageView ivThumbAlbumMusic;
    public ArchiveFilesListViewHolder(ViewGroup parent) {
        super(parent);
        ButterKnife.bind(this, parent);
    }
}
