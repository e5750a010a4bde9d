/*
 * Fills the remote folder picker's refresh layout, load-more wheel, search field, search bar and
 * track list from the inflated view by id, after the base binding has run. unbind nulls those same
 * five fields and then calls the base unbind, so the controller keeps no references into the
 * discarded view.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class PickTracksRemoteFolderViewController_ViewBinding extends BaseController_ViewBinding {
    public PickTracksRemoteFolderViewController target;

    @UiThread
    public PickTracksRemoteFolderViewController_ViewBinding(PickTracksRemoteFolderViewController target, View source) {
        super(target, source);

        this.target = target;

        // A missing id makes the lookup throw at bind time, with the given field description in
        // its message.
        target.swArchiveFiles = Utils.findRequiredViewAsType(source, R.id.sw_archive_files, "field 'swArchiveFiles'", SwipeRefreshLayout.class);
        target.pwLoadMoreElements = Utils.castView(Utils.findRequiredView(source, R.id.pw_load_more_elements, "field 'pwLoadMoreElements'"), R.id.pw_load_more_elements, "field 'pwLoadMoreElements'", ProgressWheel.class);
        target.etSearch = Utils.castView(Utils.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
        target.llSearch = Utils.castView(Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.rvChooseTrack = Utils.castView(Utils.findRequiredView(source, R.id.rv_choose_track, "field 'rvChooseTrack'"), R.id.rv_choose_track, "field 'rvChooseTrack'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        PickTracksRemoteFolderViewController target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind fails on the null check rather than clearing the
        // fields again.
        this.target = null;

        target.swArchiveFiles = null;
        target.pwLoadMoreElements = null;
        target.etSearch = null;
        target.llSearch = null;
        target.rvChooseTrack = null;

        // The base binding's fields are cleared last, after this subclass's own.
        super.unbind();
    }
}
