/*
 * View holder for one account row in the cloud account picker, shown as a card with a logo and two
 * text views. Its fields are annotated for ButterKnife binding by id.
 */
package it.ixnenex.tdownloader.playlists.adapters.holders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import it.appideas.totaldownloader.R;

public class SelectAccountPickTrackItemHolder extends RecyclerView.ViewHolder {
	/**
	 * View type constant for this holder. 0 matches RecyclerView's default item view type.
	 */
	public static final int DEFAULT_VIEW_TYPE = 0;
	@BindView(R.id.iv_logo)
	public AppCompatImageView ivLogo;
	@BindView(R.id.rl_element_root)
	public CardView rlElementRoot;
	/**
	 * Both text fields share this single annotation, so each takes the tv_cloud_user_id id it
	 * names.
	 */
	@BindView(R.id.tv_cloud_user_id)
	public AppCompatTextView tvCloudTypeName, tvCloudUserId;

	public SelectAccountPickTrackItemHolder(View itemView) {
		super(itemView);
	}
}
