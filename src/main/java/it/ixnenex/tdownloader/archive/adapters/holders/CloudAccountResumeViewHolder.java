/*
 * Holds the views of one cloud item card for a RecyclerView: type icon and text, mail text, used
 * and available space texts with labels and legend views, a circular usage chart, a progress
 * wheel, an element menu button, an action button and an issue icon with text. The constructor
 * only passes the item view to RecyclerView.ViewHolder. The @BindView fields are filled when a
 * CloudAccountResumeViewHolder_ViewBinding is built with this holder and its view.
 */
package it.ixnenex.tdownloader.archive.adapters.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import it.appideas.totaldownloader.R;

import com.eralp.circleprogressview.CircleProgressView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class CloudAccountResumeViewHolder extends RecyclerView.ViewHolder {
    public static final int cloudType = 0;

    @BindView(R.id.iv_type_cloud) public ImageView ivTypeCloud;
    @BindView(R.id.v_divider) public View vDivider;
    @BindView(R.id.tv_cloud_type) public TextView tvCloudType;
    @BindView(R.id.tv_space_used) public TextView tvSpaceUsed;
    @BindView(R.id.tv_space_available) public TextView tvSpaceAvailable;
    @BindView(R.id.ll_data_space_tv) public LinearLayout llDataSpaceTv;
    @BindView(R.id.circle_usage_view) public CircleProgressView circleUsageView;
    @BindView(R.id.v_space_used_legend) public View vSpaceUsedLegend;
    @BindView(R.id.v_space_abailable_legend) public View vSpaceAbailableLegend;
    @BindView(R.id.tv_space_used_label) public TextView tvSpaceUsedLabel;
    @BindView(R.id.tv_space_available_label) public TextView tvSpaceAvailableLabel;
    @BindView(R.id.tv_user_mail) public TextView tvUserMail;
    /**
     * Named with an ll prefix but declared as a RelativeLayout; the binding casts to
     * RelativeLayout, so the layout view must be one.
     */
    @BindView(R.id.ll_legend) public RelativeLayout llLegend;
    @BindView(R.id.rl_info_space) public RelativeLayout rlInfoSpace;
    @BindView(R.id.progress_view) public ProgressWheel progressView;
    @BindView(R.id.btn_element_menu) public ImageButton btnElementMenu;
    @BindView(R.id.rl_usage) public RelativeLayout rlUsage;
    @BindView(R.id.btn_action_cloud) public Button btnActionCloud;
    @BindView(R.id.rl_btn_action) public RelativeLayout rlBtnAction;
    @BindView(R.id.iv_issue) public ImageView ivIssue;
    @BindView(R.id.tv_issue_info) public TextView tvIssueInfo;
    @BindView(R.id.rl_root_container_account_cloud) public RelativeLayout rlRootContainerAccountCloud;

    public CloudAccountResumeViewHolder(View itemView) {
        super(itemView);
    }

}
