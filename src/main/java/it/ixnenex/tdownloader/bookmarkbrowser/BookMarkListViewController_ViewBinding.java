/*
 * Binds the five @BindView fields of BookMarkListViewController to views in the inflated layout,
 * then clears them again on unbind. The base binding handles the BaseController fields: the
 * constructor calls it first, and unbind calls it last. Keeping a reference to the target lets a
 * second unbind be detected.
 */
package it.ixnenex.tdownloader.bookmarkbrowser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class BookMarkListViewController_ViewBinding extends BaseController_ViewBinding
{
    public BookMarkListViewController target;
    
    @UiThread
    public BookMarkListViewController_ViewBinding(BookMarkListViewController target, View source)
    {
        super(target, source);
        this.target = target;

        // findRequiredView throws when the id is not in the layout, with the quoted field name in
        // the message, so a layout missing any of these views fails right away.
        target.ivCloseBookmark = Utils.findRequiredViewAsType(source, R.id.iv_close_bookmark, "field 'ivCloseBookmark'", ImageView.class);
        target.rlToolbar = Utils.castView(Utils.findRequiredView(source, R.id.rl_toolbar, "field 'rlToolbar'"), R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.rvBookmark = Utils.castView(Utils.findRequiredView(source, R.id.rv_bookmark, "field 'rvBookmark'"), R.id.rv_bookmark, "field 'rvBookmark'", RecyclerView.class);
        target.tvNoBookmark = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_bookmark, "field 'tvNoBookmark'"), R.id.tv_no_bookmark, "field 'tvNoBookmark'", TextView.class);
        target.rlRoot = Utils.castView(Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }
    
    @Override
    public void unbind()
    {
        // Read into a local so the field can be nulled before the views are released.
        BookMarkListViewController target = this.target;
        if (target == null)
        {
            // A second unbind finds the target already cleared and fails instead of silently doing
            // nothing.
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            this.target = null;
            target.ivCloseBookmark = null;
            target.rlToolbar = null;
            target.rvBookmark = null;
            target.tvNoBookmark = null;
            target.rlRoot = null;
            // The controller's own fields are cleared first, then the base binding releases its
            // fields.
            super.unbind();
        }
    }
}
