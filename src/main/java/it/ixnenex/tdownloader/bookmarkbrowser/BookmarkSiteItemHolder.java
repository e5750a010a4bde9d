/*
 * Holds the views of one bookmark row; its fields are filled by ButterKnife binding in the
 * adapter's onCreateViewHolder.
 */
package it.ixnenex.tdownloader.bookmarkbrowser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import it.appideas.totaldownloader.R;

public class BookmarkSiteItemHolder extends RecyclerView.ViewHolder
{
    /**
     * Zero is the view type RecyclerView reports when getItemViewType is not overridden, so every
     * row matches this case.
     */
    public final static int defaultViewType = 0;
    @BindView(R.id.iv_site)
    public ImageView ivSite;
    @BindView(R.id.tv_title_bookmark)
    public TextView tvTitleBookmark;
    @BindView(R.id.tv_url_bookmark)
    public TextView tvUrlBookmark;
    @BindView(R.id.iv_edit)
    public ImageView ivEdit;
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;
    
    public BookmarkSiteItemHolder(View itemView)
    {
        super(itemView);
    }
}
