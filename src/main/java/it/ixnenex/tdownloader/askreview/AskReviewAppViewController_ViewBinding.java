/*
 * Wires AskReviewAppViewController to its layout. The constructor looks up every annotated view by
 * ID in the inflated layout and assigns it to the matching controller field, and unbind sets those
 * fields back to null. The base binding runs first in the constructor and last in unbind. This
 * means the superclass fields are bound before this class's own fields and are cleared after them.
 */
package it.ixnenex.tdownloader.askreview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class AskReviewAppViewController_ViewBinding extends BaseController_ViewBinding {
	/**
	 * Non-null only between construction and unbind; a null value marks the bindings as already
	 * cleared.
	 */
	public AskReviewAppViewController target;

	@UiThread
	public AskReviewAppViewController_ViewBinding (AskReviewAppViewController target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredView throws when the ID is absent from the layout; vStatusBar is a plain
		// View, so no cast step follows.
		target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
		// castView throws when the found view is not of the field's type, so a layout that swaps
		// the widget class fails here at bind time rather than later.
		target.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
		target.tvTitleAsk = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_ask, "field 'tvTitleAsk'"), R.id.tv_title_ask, "field 'tvTitleAsk'", AppCompatTextView.class);
		target.tvContentAsk = Utils.castView(Utils.findRequiredView(source, R.id.tv_content_ask, "field 'tvContentAsk'"), R.id.tv_content_ask, "field 'tvContentAsk'", AppCompatTextView.class);
		target.tvContentAskFinal = Utils.castView(Utils.findRequiredView(source, R.id.tv_content_ask_final, "field 'tvContentAskFinal'"), R.id.tv_content_ask_final, "field 'tvContentAskFinal'", AppCompatTextView.class);
		target.tbVoteApp = Utils.castView(Utils.findRequiredView(source, R.id.tb_vote_app, "field 'tbVoteApp'"), R.id.tb_vote_app, "field 'tbVoteApp'", AppCompatRatingBar.class);
		target.tvResponseFeedback = Utils.castView(Utils.findRequiredView(source, R.id.tv_response_feedback, "field 'tvResponseFeedback'"), R.id.tv_response_feedback, "field 'tvResponseFeedback'", TextView.class);
		target.btnSendMailFeedback = Utils.castView(Utils.findRequiredView(source, R.id.btn_send_mail_feedback, "field 'btnSendMailFeedback'"), R.id.btn_send_mail_feedback, "field 'btnSendMailFeedback'", AppCompatButton.class);
		target.btnVotePlaystore = Utils.castView(Utils.findRequiredView(source, R.id.btn_vote_playstore, "field 'btnVotePlaystore'"), R.id.btn_vote_playstore, "field 'btnVotePlaystore'", AppCompatButton.class);
		target.llAnswerData = Utils.castView(Utils.findRequiredView(source, R.id.ll_answer_data, "field 'llAnswerData'"), R.id.ll_answer_data, "field 'llAnswerData'", LinearLayout.class);
		target.btnShareFacebook = Utils.castView(Utils.findRequiredView(source, R.id.btn_share_facebook, "field 'btnShareFacebook'"), R.id.btn_share_facebook, "field 'btnShareFacebook'", AppCompatButton.class);
		target.btnReferralInfo = Utils.castView(Utils.findRequiredView(source, R.id.btn_referral_info, "field 'btnReferralInfo'"), R.id.btn_referral_info, "field 'btnReferralInfo'", AppCompatButton.class);
		target.tvReferral = Utils.castView(Utils.findRequiredView(source, R.id.tv_referral, "field 'tvReferral'"), R.id.tv_referral, "field 'tvReferral'", TextView.class);
	}

	@Override
	public final void unbind () {
		AskReviewAppViewController target = this.target;
		// A second unbind fails loudly instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields are nulled, so the guard above trips on any repeated call.
		this.target = null;

		target.vStatusBar = null;
		target.rlStatusBar = null;
		target.tvTitleAsk = null;
		target.tvContentAsk = null;
		target.tvContentAskFinal = null;
		target.tbVoteApp = null;
		target.tvResponseFeedback = null;
		target.btnSendMailFeedback = null;
		target.btnVotePlaystore = null;
		target.llAnswerData = null;
		target.btnShareFacebook = null;
		target.btnReferralInfo = null;
		target.tvReferral = null;

		// The superclass clears its own bindings only after this class's fields are nulled.
		super.unbind();
	}
}
