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

import com.eralp.circleprogressview.CircleProgressView;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Holder for a cloud account summary row. The constructor binds nothing. Every view field stays
 * null until a CloudAccountResumeViewHolder_ViewBinding is built for this holder, and goes back to
 * null after its unbind.
 */
public class CloudAccountResumeViewHolder extends RecyclerView.ViewHolder {
    public static final int cloudType = 0;

    @BindView public ImageView ivTypeCloud;
    @BindView public View vDivider;
    @BindView public TextView tvCloudType;
    @BindView public TextView tvSpaceUsed;
    @BindView public TextView tvSpaceAvailable;
    @BindView public LinearLayout llDataSpaceTv;
    @BindView public CircleProgressView circleUsageView;
    @BindView public View vSpaceUsedLegend;
    /**
     * The name is kept as spelled because it matches the id v_space_abailable_legend used by the
     * binding.
     */
    @BindView public View vSpaceAbailableLegend;
    @BindView public TextView tvSpaceUsedLabel;
    @BindView public TextView tvSpaceAvailableLabel;
    @BindView public TextView tvUserMail;
    @BindView public RelativeLayout llLegend;
    @BindView public RelativeLayout rlInfoSpace;
    @BindView public ProgressWheel progressView;
    @BindView public ImageButton btnElementMenu;
    @BindView public RelativeLayout rlUsage;
    @BindView public Button btnActionCloud;
    @BindView public RelativeLayout rlBtnAction;
    @BindView public ImageView ivIssue;
    @BindView public TextView tvIssueInfo;
    @BindView public RelativeLayout rlRootContainerAccountCloud;

    public CloudAccountResumeViewHolder(View itemView) {
        super(itemView);
    }

}
