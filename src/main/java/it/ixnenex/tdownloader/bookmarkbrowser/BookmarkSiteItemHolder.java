package it.ixnenex.tdownloader.bookmarkbrowser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Row holder whose view fields stay null until BookmarkAdapter.onCreateViewHolder binds them.
 */
public class BookmarkSiteItemHolder extends RecyclerView.ViewHolder
{
    /**
     * The only view type; onCreateViewHolder maps every type to this layout.
     */
    public final static int defaultViewType = 0;
    @BindView
    public ImageView ivSite;
    @BindView
    public TextView tvTitleBookmark;
    @BindView
    public TextView tvUrlBookmark;
    @BindView
    public ImageView ivEdit;
    @BindView
    public ImageView ivDelete;
    @BindView
    public RelativeLayout rlRoot;
    
    public BookmarkSiteItemHolder(View itemView)
    {
        super(itemView);
    }
}
