/*
 * Holds one app menu row's views: icon, title and the root RelativeLayout. The constructor only
 * passes the view to RecyclerView.ViewHolder; AppMenuItemHolder_ViewBinding assigns the fields.
 */
package it.ixnenex.tdownloader.appmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import it.appideas.totaldownloader.R;

public class AppMenuItemHolder extends RecyclerView.ViewHolder{

    public static final int viewType = 0;

    @BindView(R.id.iv_menu_item)
    public ImageView ivMenuItem;
    @BindView(R.id.tv_menu_item_title)
    public TextView tvMenuItemTitle;
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;

    public AppMenuItemHolder(View itemView) {
        super(itemView);
    }
}
