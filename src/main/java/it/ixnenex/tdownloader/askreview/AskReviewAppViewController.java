/*
 * Shows a screen that asks the user to rate the app, then reacts to the rating and to the back
 * button. onCreateView inflates the themed layout, binds views through ButterKnife and connects
 * the rating bar to ReviewRatingListener. That listener writes the chosen stars into rating and
 * reveals the answer views. handleBack reads the same field. With no rating it shows a dialog
 * offering to stay, be reminded later or stop being asked. With a rating it logs the value,
 * records that the user voted and lets the base class handle back. onDestroyView clears the
 * bindings and the held view and activity.
 */
package it.ixnenex.tdownloader.askreview;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import app.review.PlaceholderSubclass;
import app.review.DontShowAgainListener;
import app.review.NoOpButtonListener;
import app.review.RemindLaterListener;

import app.billing.AnalyticsTracker;
import app.consent.ErrorLogger;
import app.prefs.PreferenceStore;
import app.ui.consent.ClickHandler;
import ui.clicks.MenuClickListener;
import ui.clicks.NavigateUpListener;
import ui.clicks.ViewClickHandler;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;

public class AskReviewAppViewController extends BaseController {

    /**
     * Cached activity, cleared in onDestroyView; after that, handleBack skips both of its branches
     * and defers to the base class.
     */
    public Activity hostActivity;
    public View rootView;
    /**
     * Stars picked by the user, or -1 while none has been picked; only ReviewRatingListener
     * changes it, and only for user-driven changes.
     */
    public float rating = -1;
    public ContextThemeWrapper themeWrapper;
    /**
     * Returned by ButterKnife.bind; calling unbind sets every bound view field back to null.
     */
    public Unbinder unbinder;

    @BindView(R.id.rl_status_bar)
    RelativeLayout rlStatusBar;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.tv_title_ask)
    AppCompatTextView tvTitleAsk;
    @BindView(R.id.tv_content_ask)
    AppCompatTextView tvContentAsk;
    @BindView(R.id.tv_content_ask_final)
    AppCompatTextView tvContentAskFinal;
    @BindView(R.id.tb_vote_app)
    AppCompatRatingBar tbVoteApp;
    @BindView(R.id.tv_response_feedback)
    TextView tvResponseFeedback;
    @BindView(R.id.btn_send_mail_feedback)
    AppCompatButton btnSendMailFeedback;
    @BindView(R.id.btn_vote_playstore)
    AppCompatButton btnVotePlaystore;
    @BindView(R.id.ll_answer_data)
    LinearLayout llAnswerData;
    @BindView(R.id.btn_share_facebook)
    AppCompatButton btnShareFacebook;
    @BindView(R.id.btn_referral_info)
    AppCompatButton btnReferralInfo;
    @BindView(R.id.tv_referral)
    TextView tvReferral;

    @NonNull
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup container) {
        // Cloning the inflater with a ContextThemeWrapper makes the layout inflate under this
        // style instead of the activity's own theme.
        this.rootView = inflater.cloneInContext(new ContextThemeWrapper(this.getActivity(), R.style.Archive_Files_Theme)).inflate(R.layout.feeback_user_ask_controller_layout, container, false);
        this.hostActivity = this.getActivity();
        // The store and share buttons' handlers open the store through BaseController.activity.
        this.activity = this.hostActivity;

        // Binding must come before any use of the annotated fields below, which are null until
        // this call.
        this.unbinder = ButterKnife.bind(this, this.rootView);
        this.tintStatusBar(R.color.transfer_primary_dark, this.rootView);
        this.setNavigationBarColor2(R.color.transfer_primary, this.hostActivity);

        // The listener keeps a reference to this controller and writes directly into its rating
        // and view fields.
        this.tbVoteApp.setOnRatingBarChangeListener(new ReviewRatingListener(this));

        this.btnSendMailFeedback.setOnClickListener(new NavigateUpListener(this, 10));
        this.btnVotePlaystore.setOnClickListener(new ViewClickHandler(this, 8));
        this.btnShareFacebook.setOnClickListener(new MenuClickListener(this, 4));
        this.btnReferralInfo.setOnClickListener(new ClickHandler(this, 4));

        return this.rootView;
    }

    @Override
    public final void onAttach(@NonNull final View view) {
        super.onAttach(view);

        ErrorLogger.getInstance();
        // The referral views are always hidden.
        this.btnReferralInfo.setVisibility(View.GONE);
        this.tvReferral.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroyView(@NonNull final View view) {
        super.onDestroyView(view);
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        // Dropping these references stops the controller holding the destroyed view and activity;
        // a later handleBack then goes straight to the base class.
        this.rootView = null;
        this.hostActivity = null;
    }

    @Override
    public final boolean handleBack() {
        final Activity hostActivity = this.hostActivity;
        if (hostActivity != null) {
            // rating stays -1 until the user touches the rating bar, so this is true exactly when
            // no vote was cast.
            final boolean showRemindAndDontShowPopup = this.rating == -1;
            if (showRemindAndDontShowPopup) {
                final MaterialDialog.Builder appDialogBuilder = new MaterialDialog.Builder(hostActivity);
                appDialogBuilder.title(R.string.why_dont_vote_title);
                appDialogBuilder.content(R.string.why_dont_vote_content);
                appDialogBuilder.onPositive(new NoOpButtonListener());
                appDialogBuilder.onNeutral(new RemindLaterListener(this));
                appDialogBuilder.onNegative(new DontShowAgainListener(this));
                appDialogBuilder.cancelable(true);
                appDialogBuilder.autoDismiss(true);
                appDialogBuilder.positiveText(R.string.stay_and_vote);
                appDialogBuilder.positiveColorRes(R.color.colorPrimary);
                appDialogBuilder.neutralText(R.string.later);
                appDialogBuilder.neutralColorRes(R.color.black_66);
                appDialogBuilder.negativeText(R.string.dont_remember);
                appDialogBuilder.negativeColorRes(R.color.black_66);
                // Back is consumed (true is returned below), so the screen stays open and leaving
                // is left to the dialog's buttons.
                appDialogBuilder.show();
            } else {
                // log rating
                final AnalyticsTracker instance = AnalyticsTracker.getInstance(hostActivity);
                final Bundle bundle = new Bundle();
                // The float rating is scaled by 10 and truncated to a long, e.g. 3.5 stars becomes
                // 35 and 4.0 becomes 40.
                bundle.putLong("voteNormalized", (long) (this.rating * 10));
                instance.firebase.logEvent("vote_app_normalized", bundle);
                // The voted flag is written before the base class handles back, so it is stored
                // even though the screen then closes.
                PreferenceStore.getInstance(this.getActivity(), "tdownloader_preference").putValue(true, "tdownloader_user_voted_app");
                return super.handleBack();
            }
            return true;
        }
        return super.handleBack();
    }

    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
        return new PlaceholderSubclass();
    }

}
