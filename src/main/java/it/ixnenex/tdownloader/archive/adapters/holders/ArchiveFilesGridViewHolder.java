/*
 * Holds the views of one archive-file cell for a RecyclerView grid, so an adapter can fill the
 * type icon, extension label, title, subtitle, thumbnails, play icon, menu button and
 * multiselection mark without looking them up again. The constructor hands the given ViewGroup to
 * RecyclerView.ViewHolder as the item view. It then has ButterKnife fill every @BindView field
 * from views inside that ViewGroup, which ArchiveFilesGridViewHolder_ViewBinding does field by
 * field.
 */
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
import it.appideas.totaldownloader.R;
import butterknife.ButterKnife;

public class ArchiveFilesGridViewHolder extends RecyclerView.ViewHolder {
    public static final int gridType = 0;

    @BindView(R.id.iv_type_file) public ImageView ivTypeFile;
    @BindView(R.id.tv_type_file_extension) public TextView tvTypeFileExtension;
    @BindView(R.id.iv_type_folder_or_music) public AppCompatImageView ivTypeFolderOrMusic;
    @BindView(R.id.rl_document_file) public RelativeLayout rlDocumentFile;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_sub_title) public TextView tvSubTitle;
    @BindView(R.id.btn_menu_item) public ImageButton btnMenuItem;
    @BindView(R.id.v_middle) public View vMiddle;
    @BindView(R.id.iv_thumb_multimedia) public ImageView ivThumbMultimedia;
    /**
     * The only nullable field: its binding uses a plain findViewById, so it stays null when the
     * layout has no v_separator view.
     */
    @BindView(R.id.v_separator) @Nullable View vSeparator;
    @BindView(R.id.rl_details) RelativeLayout rlDetails;
    @BindView(R.id.iv_play_icon) public AppCompatImageView ivPlayIcon;
    @BindView(R.id.rl_root) public RelativeLayout rlRoot;
    @BindView(R.id.iv_thumb_album_music) public ImageView ivThumbAlbumMusic;
    @BindView(R.id.iv_multiselection) public AppCompatImageView ivMultiselection;
    public ArchiveFilesGridViewHolder(ViewGroup parent) {
        super(parent);
        ButterKnife.bind(this, parent);
    }
}
