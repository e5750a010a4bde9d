/*
 * Looks up the media storage track picker's track list, search field and search bar in the
 * inflated view and stores them in the controller's fields, after the base binding has bound its
 * own. unbind undoes this for the same three fields and then hands off to the base binding.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class PickTracksMediaStorageViewController_ViewBinding extends BaseController_ViewBinding {
    public PickTracksMediaStorageViewController target;

    @UiThread
    public PickTracksMediaStorageViewController_ViewBinding(PickTracksMediaStorageViewController target, View source) {
        super(target, source);

        this.target = target;

        target.rvChooseTrack = Utils.findRequiredViewAsType(source, R.id.rv_choose_track, "field 'rvChooseTrack'", RecyclerView.class);
        target.etSearch = Utils.castView(Utils.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
        target.llSearch = Utils.castView(Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        PickTracksMediaStorageViewController target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a second unbind finds null and throws instead
        // of running twice.
        this.target = null;

        target.rvChooseTrack = null;
        target.etSearch = null;
        target.llSearch = null;

        super.unbind();
    }
}
