/*
 * Holds the views of one archive-file row for the list layout, reusing the grid holder's
 * construction. Its fields repeat most of the parent's names and types, which in Java hides the
 * parent's fields: code holding it as an ArchiveFilesListViewHolder sees these copies, while code
 * holding it as the parent type sees the parent's. vSeparator and ivMultiselection are not
 * redeclared, so those come only from the parent.
 */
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
import it.appideas.totaldownloader.R;

public class ArchiveFilesListViewHolder extends ArchiveFilesGridViewHolder {
    public static final int listType = 0;

    @BindView(R.id.iv_type_file) public ImageView ivTypeFile;
    @BindView(R.id.tv_type_file_extension) public TextView tvTypeFileExtension;
    @BindView(R.id.iv_type_folder_or_music) public AppCompatImageView ivTypeFolderOrMusic;
    @BindView(R.id.rl_document_file) public RelativeLayout rlDocumentFile;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_sub_title) public TextView tvSubTitle;
    @BindView(R.id.btn_menu_item) public ImageButton btnMenuItem;
    @BindView(R.id.v_middle) public View vMiddle;
    @BindView(R.id.iv_thumb_multimedia) public ImageView ivThumbMultimedia;
    @BindView(R.id.rl_details) RelativeLayout rlDetails;
    @BindView(R.id.iv_play_icon) public AppCompatImageView ivPlayIcon;
    @BindView(R.id.rl_root) public RelativeLayout rlRoot;
    @BindView(R.id.iv_thumb_album_music) public ImageView ivThumbAlbumMusic;
    public ArchiveFilesListViewHolder(ViewGroup parent) {
        super(parent);
        // The super constructor has already bound once; this call binds again against the same
        // parent view.
        ButterKnife.bind(this, parent);
    }
}
