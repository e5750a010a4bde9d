/*
 * ButterKnife-style binder for the archive tab. It stores the list, the search row and the search
 * field as required views. The message line is optional, so a layout without it leaves
 * tvMessageAlert null, which is why showEmptyState checks it first.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class PickTracksArchiveAppController_ViewBinding extends BaseController_ViewBinding {
    public PickTracksArchiveAppController target;

    @UiThread
    public PickTracksArchiveAppController_ViewBinding(PickTracksArchiveAppController target,
                                                      View source) {
        super(target, source);

        this.target = target;

        target.rvChooseTrack = Utils.findRequiredViewAsType(source, R.id.rv_choose_track, "field 'rvChooseTrack'", RecyclerView.class);
        target.llSearch = Utils.castView(Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.etSearch = Utils.castView(Utils.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
        // findOptionalViewAsType returns null instead of failing when the id is absent.
        target.tvMessageAlert = Utils.findOptionalViewAsType(source, R.id.tv_message_alert, "field 'tvMessageAlert'", TextView.class);
    }

    @Override
    public final void unbind() {
        PickTracksArchiveAppController target = this.target;
        // Clearing target before the fields makes a second unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvChooseTrack = null;
        target.llSearch = null;
        target.etSearch = null;
        target.tvMessageAlert = null;

        super.unbind();
    }
}
