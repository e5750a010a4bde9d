/*
 * Fills the view fields of a CloudAccountResumeViewHolder from a layout and clears them again. The
 * constructor looks up each id under source and casts it to the field's declared type, including
 * the library widgets CircleProgressView and ProgressWheel. A missing id or a view of the wrong
 * type stops construction with an exception that names the field. unbind may run once: it forgets
 * the holder, then nulls each field, and a repeated call throws.
 */
package it.ixnenex.tdownloader.archive.adapters.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.eralp.circleprogressview.CircleProgressView;
import com.pnikosis.materialishprogress.ProgressWheel;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class CloudAccountResumeViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; set to null by unbind and used there to refuse a second call.
     */
    public CloudAccountResumeViewHolder target;
    /**
     * Marked for the UI thread. Lookups run in the order written in this constructor, so when
     * several views are missing, the first one in that order is the one reported.
     */
    @UiThread
    public CloudAccountResumeViewHolder_ViewBinding(CloudAccountResumeViewHolder target, View source) {
        this.target = target;
        target.ivTypeCloud = Utils.findRequiredViewAsType(source, R.id.iv_type_cloud, "field 'ivTypeCloud'", ImageView.class);
        // vDivider, vSpaceUsedLegend and vSpaceAbailableLegend are plain View fields, so they take
        // the lookup result with no cast.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.tvCloudType = Utils.castView(Utils.findRequiredView(source, R.id.tv_cloud_type, "field 'tvCloudType'"), R.id.tv_cloud_type, "field 'tvCloudType'", TextView.class);
        target.tvSpaceUsed = Utils.castView(Utils.findRequiredView(source, R.id.tv_space_used, "field 'tvSpaceUsed'"), R.id.tv_space_used, "field 'tvSpaceUsed'", TextView.class);
        target.tvSpaceAvailable = Utils.castView(Utils.findRequiredView(source, R.id.tv_space_available, "field 'tvSpaceAvailable'"), R.id.tv_space_available, "field 'tvSpaceAvailable'", TextView.class);
        target.llDataSpaceTv = Utils.castView(Utils.findRequiredView(source, R.id.ll_data_space_tv, "field 'llDataSpaceTv'"), R.id.ll_data_space_tv, "field 'llDataSpaceTv'", LinearLayout.class);
        // Cast to the CircleProgressView class from the imported library; a plain View under this
        // id in the layout would fail the cast.
        target.circleUsageView = Utils.castView(Utils.findRequiredView(source, R.id.circle_usage_view, "field 'circleUsageView'"), R.id.circle_usage_view, "field 'circleUsageView'", CircleProgressView.class);
        target.vSpaceUsedLegend = Utils.findRequiredView(source, R.id.v_space_used_legend, "field 'vSpaceUsedLegend'");
        target.vSpaceAbailableLegend = Utils.findRequiredView(source, R.id.v_space_abailable_legend, "field 'vSpaceAbailableLegend'");
        target.tvSpaceUsedLabel = Utils.castView(Utils.findRequiredView(source, R.id.tv_space_used_label, "field 'tvSpaceUsedLabel'"), R.id.tv_space_used_label, "field 'tvSpaceUsedLabel'", TextView.class);
        target.tvSpaceAvailableLabel = Utils.castView(Utils.findRequiredView(source, R.id.tv_space_available_label, "field 'tvSpaceAvailableLabel'"), R.id.tv_space_available_label, "field 'tvSpaceAvailableLabel'", TextView.class);
        // Cast to RelativeLayout to match the field, whatever the ll prefix suggests.
        target.llLegend = Utils.castView(Utils.findRequiredView(source, R.id.ll_legend, "field 'llLegend'"), R.id.ll_legend, "field 'llLegend'", RelativeLayout.class);
        target.rlInfoSpace = Utils.castView(Utils.findRequiredView(source, R.id.rl_info_space, "field 'rlInfoSpace'"), R.id.rl_info_space, "field 'rlInfoSpace'", RelativeLayout.class);
        // From here the order differs from the holder's field order (btnElementMenu comes before
        // tvUserMail and progressView); the order only decides which missing view is reported
        // first.
        target.btnElementMenu = Utils.castView(Utils.findRequiredView(source, R.id.btn_element_menu, "field 'btnElementMenu'"), R.id.btn_element_menu, "field 'btnElementMenu'", ImageButton.class);
        target.tvUserMail = Utils.castView(Utils.findRequiredView(source, R.id.tv_user_mail, "field 'tvUserMail'"), R.id.tv_user_mail, "field 'tvUserMail'", TextView.class);
        target.progressView = Utils.castView(Utils.findRequiredView(source, R.id.progress_view, "field 'progressView'"), R.id.progress_view, "field 'progressView'", ProgressWheel.class);
        target.rlUsage = Utils.castView(Utils.findRequiredView(source, R.id.rl_usage, "field 'rlUsage'"), R.id.rl_usage, "field 'rlUsage'", RelativeLayout.class);
        target.btnActionCloud = Utils.castView(Utils.findRequiredView(source, R.id.btn_action_cloud, "field 'btnActionCloud'"), R.id.btn_action_cloud, "field 'btnActionCloud'", Button.class);
        target.rlBtnAction = Utils.castView(Utils.findRequiredView(source, R.id.rl_btn_action, "field 'rlBtnAction'"), R.id.rl_btn_action, "field 'rlBtnAction'", RelativeLayout.class);
        target.ivIssue = Utils.castView(Utils.findRequiredView(source, R.id.iv_issue, "field 'ivIssue'"), R.id.iv_issue, "field 'ivIssue'", ImageView.class);
        target.tvIssueInfo = Utils.castView(Utils.findRequiredView(source, R.id.tv_issue_info, "field 'tvIssueInfo'"), R.id.tv_issue_info, "field 'tvIssueInfo'", TextView.class);
        target.rlRootContainerAccountCloud = Utils.castView(Utils.findRequiredView(source, R.id.rl_root_container_account_cloud, "field 'rlRootContainerAccountCloud'"), R.id.rl_root_container_account_cloud, "field 'rlRootContainerAccountCloud'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        CloudAccountResumeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a later call hits the check above and throws.
        this.target = null;

        target.ivTypeCloud = null;
        target.vDivider = null;
        target.tvCloudType = null;
        target.tvSpaceUsed = null;
        target.tvSpaceAvailable = null;
        target.llDataSpaceTv = null;
        target.circleUsageView = null;
        target.vSpaceUsedLegend = null;
        target.vSpaceAbailableLegend = null;
        target.tvSpaceUsedLabel = null;
        target.tvSpaceAvailableLabel = null;
        target.llLegend = null;
        target.rlInfoSpace = null;
        target.btnElementMenu = null;
        target.tvUserMail = null;
        target.progressView = null;
        target.rlUsage = null;
        target.btnActionCloud = null;
        target.rlBtnAction = null;
        target.ivIssue = null;
        target.tvIssueInfo = null;
        target.rlRootContainerAccountCloud = null;
    }
}
