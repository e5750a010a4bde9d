package it.ixnenex.tdownloader.playlists.adapters.holders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Row holder for a cloud account entry. No code in this class assigns the annotated fields, so
 * they stay null until a binder sets them.
 */
public class SelectAccountPickTrackItemHolder extends RecyclerView.ViewHolder {
	public static final int DEFAULT_VIEW_TYPE = 0;
	@BindView
	public AppCompatImageView ivLogo;
	@BindView
	public CardView rlElementRoot;
	@BindView
	public AppCompatTextView tvCloudTypeName, tvCloudUserId;

	public SelectAccountPickTrackItemHolder(View itemView) {
		super(itemView);
	}
}
