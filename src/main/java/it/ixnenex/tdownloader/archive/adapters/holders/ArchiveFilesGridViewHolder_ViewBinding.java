/*
 * Copies views from a layout into the fields of an ArchiveFilesGridViewHolder and later clears
 * them. The constructor looks each view up by resource id under the given source view and casts it
 * to the field's type; the string passed with each lookup names the field in the error raised when
 * the view is missing or has the wrong type. unbind drops the link to the holder first and then
 * sets each field to null, so a second call finds no target and throws instead of running twice.
 */
package it.ixnenex.tdownloader.archive.adapters.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class ArchiveFilesGridViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; null once unbind has run, which is how unbind detects a repeated call.
     */
    public ArchiveFilesGridViewHolder target;

    /**
     * Marked for the UI thread. Every lookup except v_separator is required, so source must
     * contain all those ids or construction stops at the first one missing.
     */
    @UiThread
    public ArchiveFilesGridViewHolder_ViewBinding(ArchiveFilesGridViewHolder target, View source) {
        this.target = target;

        target.ivTypeFile = Utils.findRequiredViewAsType(source, R.id.iv_type_file, "field 'ivTypeFile'", ImageView.class);
        target.tvTypeFileExtension = Utils.castView(Utils.findRequiredView(source, R.id.tv_type_file_extension, "field 'tvTypeFileExtension'"), R.id.tv_type_file_extension, "field 'tvTypeFileExtension'", TextView.class);
        target.ivTypeFolderOrMusic = Utils.castView(Utils.findRequiredView(source, R.id.iv_type_folder_or_music, "field 'ivTypeFolderOrMusic'"), R.id.iv_type_folder_or_music, "field 'ivTypeFolderOrMusic'", AppCompatImageView.class);
        target.rlDocumentFile = Utils.castView(Utils.findRequiredView(source, R.id.rl_document_file, "field 'rlDocumentFile'"), R.id.rl_document_file, "field 'rlDocumentFile'", RelativeLayout.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'"), R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.btnMenuItem = Utils.castView(Utils.findRequiredView(source, R.id.btn_menu_item, "field 'btnMenuItem'"), R.id.btn_menu_item, "field 'btnMenuItem'", ImageButton.class);
        // Kept as a plain View, so only the lookup is done and no cast is needed.
        target.vMiddle = Utils.findRequiredView(source, R.id.v_middle, "field 'vMiddle'");
        target.ivThumbMultimedia = Utils.castView(Utils.findRequiredView(source, R.id.iv_thumb_multimedia, "field 'ivThumbMultimedia'"), R.id.iv_thumb_multimedia, "field 'ivThumbMultimedia'", ImageView.class);
        // Unlike the other fields, looked up with findViewById and no required check, so a layout
        // without v_separator leaves the field null rather than failing.
        target.vSeparator = source.findViewById(R.id.v_separator);
        target.rlDetails = Utils.castView(Utils.findRequiredView(source, R.id.rl_details, "field 'rlDetails'"), R.id.rl_details, "field 'rlDetails'", RelativeLayout.class);
        target.ivPlayIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_play_icon, "field 'ivPlayIcon'"), R.id.iv_play_icon, "field 'ivPlayIcon'", AppCompatImageView.class);
        target.rlRoot = Utils.castView(Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.ivThumbAlbumMusic = Utils.castView(Utils.findRequiredView(source, R.id.iv_thumb_album_music, "field 'ivThumbAlbumMusic'"), R.id.iv_thumb_album_music, "field 'ivThumbAlbumMusic'", ImageView.class);
        target.ivMultiselection = Utils.castView(Utils.findRequiredView(source, R.id.iv_multiselection, "field 'ivMultiselection'"), R.id.iv_multiselection, "field 'ivMultiselection'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArchiveFilesGridViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the null check above rejects any later call.
        this.target = null;

        target.ivTypeFile = null;
        target.tvTypeFileExtension = null;
        target.ivTypeFolderOrMusic = null;
        target.rlDocumentFile = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.btnMenuItem = null;
        target.vMiddle = null;
        target.ivThumbMultimedia = null;
        target.vSeparator = null;
        target.rlDetails = null;
        target.ivPlayIcon = null;
        target.rlRoot = null;
        target.ivThumbAlbumMusic = null;
        target.ivMultiselection = null;
    }
}
