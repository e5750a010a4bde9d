/*
 * Fills and clears the view fields of an ArchiveFilesListViewHolder on top of the grid binding.
 * The constructor first runs the grid binding, which fills the parent's fields and keeps the
 * holder as its target. It then looks up the same ids again and stores them in the list holder's
 * own fields. unbind reverses this: it nulls the list fields and then calls the grid unbind to
 * null the parent's fields.
 */
package it.ixnenex.tdownloader.archive.adapters.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class ArchiveFilesListViewHolder_ViewBinding extends ArchiveFilesGridViewHolder_ViewBinding {
    /**
     * Same object as the inherited target, typed as the list holder so its own fields are reached;
     * null after unbind.
     */
    public ArchiveFilesListViewHolder listTarget;

    @UiThread
    public ArchiveFilesListViewHolder_ViewBinding(ArchiveFilesListViewHolder listTarget, View source) {
        // Must come first in Java; it also throws if any required grid view, iv_multiselection
        // included, is missing from source.
        super(listTarget, source);

        this.listTarget = listTarget;

        // Each lookup repeats the parent's with the same id, so both field sets point to the same
        // views; for example, ivTypeFile here and the parent's ivTypeFile both get the one
        // iv_type_file view.
        listTarget.ivTypeFile = Utils.findRequiredViewAsType(source, R.id.iv_type_file, "field 'ivTypeFile'", ImageView.class);
        listTarget.tvTypeFileExtension = Utils.castView(Utils.findRequiredView(source, R.id.tv_type_file_extension, "field 'tvTypeFileExtension'"), R.id.tv_type_file_extension, "field 'tvTypeFileExtension'", TextView.class);
        listTarget.ivTypeFolderOrMusic = Utils.castView(Utils.findRequiredView(source, R.id.iv_type_folder_or_music, "field 'ivTypeFolderOrMusic'"), R.id.iv_type_folder_or_music, "field 'ivTypeFolderOrMusic'", AppCompatImageView.class);
        listTarget.rlDocumentFile = Utils.castView(Utils.findRequiredView(source, R.id.rl_document_file, "field 'rlDocumentFile'"), R.id.rl_document_file, "field 'rlDocumentFile'", RelativeLayout.class);
        listTarget.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        listTarget.tvSubTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'"), R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        listTarget.btnMenuItem = Utils.castView(Utils.findRequiredView(source, R.id.btn_menu_item, "field 'btnMenuItem'"), R.id.btn_menu_item, "field 'btnMenuItem'", ImageButton.class);
        listTarget.vMiddle = Utils.findRequiredView(source, R.id.v_middle, "field 'vMiddle'");
        listTarget.ivThumbMultimedia = Utils.castView(Utils.findRequiredView(source, R.id.iv_thumb_multimedia, "field 'ivThumbMultimedia'"), R.id.iv_thumb_multimedia, "field 'ivThumbMultimedia'", ImageView.class);
        listTarget.rlDetails = Utils.castView(Utils.findRequiredView(source, R.id.rl_details, "field 'rlDetails'"), R.id.rl_details, "field 'rlDetails'", RelativeLayout.class);
        listTarget.ivPlayIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_play_icon, "field 'ivPlayIcon'"), R.id.iv_play_icon, "field 'ivPlayIcon'", AppCompatImageView.class);
        listTarget.rlRoot = Utils.castView(Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        listTarget.ivThumbAlbumMusic = Utils.castView(Utils.findRequiredView(source, R.id.iv_thumb_album_music, "field 'ivThumbAlbumMusic'"), R.id.iv_thumb_album_music, "field 'ivThumbAlbumMusic'", ImageView.class);
    }

    /**
     * Final, so no further subclass can change this clearing order.
     */
    @Override
    public final void unbind() {
        ArchiveFilesListViewHolder listTarget = this.listTarget;
        // A second call throws here, before super.unbind, so the parent's check is never reached
        // twice.
        if (listTarget == null) throw new IllegalStateException("Bindings already cleared.");
        this.listTarget = null;

        listTarget.ivTypeFile = null;
        listTarget.tvTypeFileExtension = null;
        listTarget.ivTypeFolderOrMusic = null;
        listTarget.rlDocumentFile = null;
        listTarget.tvTitle = null;
        listTarget.tvSubTitle = null;
        listTarget.btnMenuItem = null;
        listTarget.vMiddle = null;
        listTarget.ivThumbMultimedia = null;
        listTarget.rlDetails = null;
        listTarget.ivPlayIcon = null;
        listTarget.rlRoot = null;
        listTarget.ivThumbAlbumMusic = null;

        // Runs last so the grid fields and the inherited target are cleared after the list fields;
        // without it the parent's fields would keep holding views.
        super.unbind();
    }
}
