/*
 * Assigns the six row views of a BookmarkSiteItemHolder from its item view and clears them on
 * unbind. The target reference is kept between the two calls so that unbind can clear those fields
 * and so that a repeated unbind is detected.
 */
package it.ixnenex.tdownloader.bookmarkbrowser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class BookmarkSiteItemHolder_ViewBinding implements Unbinder
{
    public BookmarkSiteItemHolder target;
    
    @UiThread
    public BookmarkSiteItemHolder_ViewBinding(BookmarkSiteItemHolder target, View source)
    {
        this.target = target;

        // Each lookup throws if the row layout lacks the id, naming the field in the message, so a
        // missing view fails at holder creation, not at bind.
        target.ivSite = Utils.findRequiredViewAsType(source, R.id.iv_site, "field 'ivSite'", ImageView.class);
        target.tvTitleBookmark = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_bookmark, "field 'tvTitleBookmark'"), R.id.tv_title_bookmark, "field 'tvTitleBookmark'", TextView.class);
        target.tvUrlBookmark = Utils.castView(Utils.findRequiredView(source, R.id.tv_url_bookmark, "field 'tvUrlBookmark'"), R.id.tv_url_bookmark, "field 'tvUrlBookmark'", TextView.class);
        target.ivEdit = Utils.castView(Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'"), R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        target.ivDelete = Utils.castView(Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'"), R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.rlRoot = Utils.castView(Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }
    
    @Override
    @CallSuper
    public void unbind()
    {
        BookmarkSiteItemHolder target = this.target;
        if (target == null)
        {
            // Reaching here means unbind already ran for this binding; it fails rather than
            // clearing the fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            // The target is cleared first, which makes any later unbind call take the exception
            // branch.
            this.target = null;
            target.ivSite = null;
            target.tvTitleBookmark = null;
            target.tvUrlBookmark = null;
            target.ivEdit = null;
            target.ivDelete = null;
            target.rlRoot = null;
        }
    }
}
