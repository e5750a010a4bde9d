/*
 * Controller for a screen that offers ways to remove advertising. It shows three options drawn
 * over three circles sized from the screen height, a row of five referral indicators, and a first
 * option whose action depends on survey availability. onCreateView inflates and binds the layout,
 * sizes the circles, labels and option boxes from the screen ratio, and wires the second and third
 * actions to open a price sheet in the bottom sheet. onAttach starts the referral request and
 * subscribes to survey status; onDetach disposes that subscription, and onDestroy unbinds the
 * views. setAcquiredCount marks the first N of the five indicators as acquired.
 */
package it.ixnenex.tdownloader.removeadv;

import android.graphics.Paint;
import android.provider.Settings;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.billing.AnalyticsTracker;
import app.billing.ReferralLinkBuilder;
import app.billing.SurveyStatusManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import callbacks.CallbackDispatcher;

import com.flipboard.bottomsheet.BottomSheetLayout;

import app.prefs.AppExecutor;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.referral.customview.ReferralAcquiredStateIndicator;

import java.util.ArrayList;
import java.util.List;

import mvp.RemoveAdvPresenter;
import mvp.RemoveAdvView;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.prefs.AppUtils;
import scheduling.SchedulerProvider;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class RemoveAdvViewController extends BaseController implements RemoveAdvView {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    public Unbinder unbinder;
    public View rootView;
    /**
     * Survey status subscription made in onAttach and disposed in onDetach, so each attach creates
     * a new one.
     */
    public Disposable subscription;
    @BindView(R.id.frameLayout)
    BottomSheetLayout bottomsheet;
    @BindView(R.id.tv_first_option_label)
    AppCompatTextView tvFirstOptionLabel;
    @BindView(R.id.rl_first_option)
    RelativeLayout rlFirstOption;
    @BindView(R.id.tv_second_option_label)
    AppCompatTextView tvSecondOptionLabel;
    @BindView(R.id.tv_second_option_label2)
    AppCompatTextView tvSecondOptionLabel2;
    @BindView(R.id.rl_second_option)
    RelativeLayout rlSecondOption;
    @BindView(R.id.tv_third_option_label)
    AppCompatTextView tvThirdOptionLabel;
    @BindView(R.id.rl_third_option)
    RelativeLayout rlThirdOption;
    @BindView(R.id.rl_container_options)
    RelativeLayout rlContainerOptions;
    @BindView(R.id.v_first_ball)
    View vFirstBall;
    @BindView(R.id.v_second_ball)
    View vSecondBall;
    @BindView(R.id.v_third_ball)
    View vThirdBall;
    @BindView(R.id.rl_containers_balls)
    FrameLayout rlContainersBalls;
    @BindView(R.id.tv_2month_label)
    TextView tv2MonthLabel;
    @BindView(R.id.tv_6month_label)
    TextView tv6MonthLabel;
    @BindView(R.id.tv_4ever_label)
    TextView tv4EverLabel;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.tv_first_option_action)
    AppCompatTextView tvFirstOptionAction;
    @BindView(R.id.tv_second_option_action)
    AppCompatTextView tvSecondOptionAction;
    @BindView(R.id.tv_third_option_action)
    AppCompatTextView tvThirdOptionAction;

    @BindView(R.id.referral_indicator_1)
    ReferralAcquiredStateIndicator ReferralIndicator1;
    @BindView(R.id.referral_indicator_2)
    ReferralAcquiredStateIndicator ReferralIndicator2;
    @BindView(R.id.referral_indicator_3)
    ReferralAcquiredStateIndicator ReferralIndicator3;
    @BindView(R.id.referral_indicator_4)
    ReferralAcquiredStateIndicator ReferralIndicator4;
    @BindView(R.id.referral_indicator_5)
    ReferralAcquiredStateIndicator ReferralIndicator5;
    @BindView(R.id.ll_referral_acquired)
    LinearLayout llReferralAcquired;
    @BindView(R.id.tv_ask_remove_adv_label)
    AppCompatTextView askRemoveAdvLabel;
    @BindView(R.id.rl_status_bar)
    RelativeLayout rlStatusBar;

    @Override
    @NonNull
    public final MvpBasePresenter getPresenter() {
        // The cast assumes the inherited presenter is the RemoveAdvPresenter that createPresenter
        // builds; any other type throws ClassCastException here.
        return (RemoveAdvPresenter) presenter;
    }

    /**
     * Updates the first option action according to the survey availability
     */
    public final void updateFirstOption(Boolean isSurveyAvailable) {

        // The Boolean is unboxed here, so a null argument throws NullPointerException.
        if (isSurveyAvailable) {
            tvFirstOptionAction.setText(R.string.start_now);
            tvFirstOptionAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // OR-ing keeps the existing paint flags and only adds underlining.
            tvFirstOptionAction.setPaintFlags(tvFirstOptionAction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvFirstOptionAction.setOnClickListener(view -> {
                // Shows the loaded survey again, as the ad startup does once the provider is set up.
                if (lb.d_2.a() != null && lb.d_2.b() != null) {
                    lb.d_2.b().runOnUiThread(new lb.b());
                }
            });
        } else {

            tvFirstOptionAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvFirstOptionAction.setText(R.string.no_survey_available);
            // Clearing the listener makes taps do nothing while no survey is available.
            tvFirstOptionAction.setOnClickListener(null);
        }
    }

    @Override
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);

        //Get android id
        String android_id = Settings.Secure.getString((activity).getContentResolver(), Settings.Secure.ANDROID_ID);

        RemoveAdvPresenter presenter = (RemoveAdvPresenter) getPresenter();
        ReferralLinkBuilder referralLinkBuilder = presenter.referralLinkBuilder;
        // The Single is built from the presenter's link builder and the device id; it is
        // subscribed on the io scheduler, its result goes to a CallbackDispatcher made with the
        // presenter and code 2, and the Disposable is stored on the presenter as
        // referralDisposable.
        Single referralSingle = Single.create(new androidx.privacysandbox.ads.adservices.java.internal.a_2(7, referralLinkBuilder, android_id));
        SchedulerProvider.getInstance();
        presenter.referralDisposable = AppExecutor.observeOnMainThread(referralSingle.subscribeOn(Schedulers.io())).subscribe(new CallbackDispatcher(presenter, 2));

        // Called once right away so the option is correct before any status event arrives;
        // afterwards each emission reads the manager's current surveyAvailable flag rather than
        // the emitted value.
        updateFirstOption(SurveyStatusManager.getInstance().surveyAvailable);
        subscription = SurveyStatusManager.getInstance().statusSubject.subscribe(surveyStatus -> updateFirstOption(SurveyStatusManager.getInstance().surveyAvailable));
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {

        // Inflate the layout for this controller
        rootView = inflater.inflate(R.layout.remove_adv_controller_layout, container, false);

        // activity is assigned here, before the dpToPx calls below and the click listeners use it.
        activity = getActivity();

        unbinder = ButterKnife.bind(this, rootView);
        tintStatusBar(R.color.advertising, rootView);

        // Used only as a dp value for the right padding of each option container, 12 dp.
        int tint_balls = 12;

        Integer screenWidth, screenHeight;
        int topMarginBalls_and_Options;
        int topMarginLabel;
        double scaleFactorHeight = 1.0;

        double labelScaleFactor = 2.1;

        Pair<Integer, Integer> screenSize = AppUtils.getScreenSize();
        screenWidth = screenSize.first;
        screenHeight = screenSize.second;

        // Height over width. For example, 1080x1920 gives about 1.778, just under 1.78, so the
        // else branch runs; 1080x2340 gives about 2.17 and takes the tall branch.
        double ratio = (double) (screenHeight * 1.0) / (double) (screenWidth * 1.0);

        // Tall screens get a 200 dp label height and top margin, circles scaled to 0.8 of the
        // screen height, and label spacing factor 1.9; other screens get 115 dp, scale 1.0 and
        // factor 2.1.
        if (ratio >= 1.78) {
            topMarginLabel = (int) AppUtils.dpToPx(200.0f, activity);
            topMarginBalls_and_Options = topMarginLabel;
            scaleFactorHeight = 0.8;
            labelScaleFactor = 1.9;
        } else {
            topMarginLabel = (int) AppUtils.dpToPx(115.0f, activity);
            scaleFactorHeight = 1.0;
            topMarginBalls_and_Options = topMarginLabel;
        }

        //update the height of the ask remove adv label
        ViewGroup.LayoutParams lp = askRemoveAdvLabel.getLayoutParams();
        // The label's height is the same value used below as the top margin of the options and
        // circles containers.
        lp.height = topMarginLabel;
        askRemoveAdvLabel.setLayoutParams(lp);

        //update the top margin of balls and options
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) rlContainerOptions.getLayoutParams();
        lp1.topMargin = topMarginBalls_and_Options;
        rlContainerOptions.setLayoutParams(lp1);

        ((FrameLayout.LayoutParams) rlContainersBalls.getLayoutParams()).topMargin = topMarginBalls_and_Options;
        // The params were changed in place rather than set again, so requestLayout is needed for
        // the new margin to apply.
        rlContainersBalls.requestLayout();

        //Set the size of the balls
        double firstBallSize = (screenHeight * scaleFactorHeight) / 3.0;
        ViewGroup.LayoutParams lp2 = vFirstBall.getLayoutParams();
        lp2.width = (int) firstBallSize;
        lp2.height = (int) firstBallSize;
        vFirstBall.setLayoutParams(lp2);

        double secondBallSize = (screenHeight * scaleFactorHeight) / 2.0;
        lp1 = (FrameLayout.LayoutParams) vSecondBall.getLayoutParams();
        lp1.width = (int) secondBallSize;
        lp1.height = (int) secondBallSize;
        vSecondBall.setLayoutParams(lp1);

        double thirdBallSize = (screenHeight * scaleFactorHeight) / 1.5;
        lp1 = (FrameLayout.LayoutParams) vThirdBall.getLayoutParams();
        lp1.width = (int) thirdBallSize;
        lp1.height = (int) thirdBallSize;
        vThirdBall.setLayoutParams(lp1);

        //Set the translationY
        vSecondBall.setTranslationY((float) (firstBallSize * 1.0 / 2.0));
        vThirdBall.setTranslationY((float) (secondBallSize * 1.0 / 1.25));

        //Set the translationX
        vFirstBall.setTranslationX((float) (-firstBallSize * 1.0 / 1.75));
        vSecondBall.setTranslationX((float) (-secondBallSize * 1.0 / 1.65));
        vThirdBall.setTranslationX((float) (-thirdBallSize * 1.0 / 1.65));

        //Set correct translation balls labels
        double twoMonthLabelTranslationY = firstBallSize * 1.0 / 4.5;
        tv2MonthLabel.setTranslationY((float) twoMonthLabelTranslationY);
        float sixMonthLabelTranslationY = (float) ((float) (secondBallSize * 1.0 / 2.5) + twoMonthLabelTranslationY);
        tv6MonthLabel.setTranslationY(sixMonthLabelTranslationY);
        tv4EverLabel.setTranslationY((float) (thirdBallSize * 1.0 / labelScaleFactor) + sixMonthLabelTranslationY);

        tv2MonthLabel.setTranslationX(AppUtils.dpToPx(16.0f, activity));
        tv4EverLabel.setTranslationX(AppUtils.dpToPx(16.0f, activity));
        tv6MonthLabel.setTranslationX(AppUtils.dpToPx(16.0f, activity));

        //Set the height of each option container
        ((RelativeLayout.LayoutParams) rlFirstOption.getLayoutParams()).height = (int) (firstBallSize * 1.0 * 0.7);
        rlFirstOption.requestLayout();

        ((RelativeLayout.LayoutParams) rlSecondOption.getLayoutParams()).height = (int) (0.6 * (secondBallSize * 1.0));
        rlSecondOption.requestLayout();

        tvSecondOptionAction.setPaintFlags(tvSecondOptionAction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvThirdOptionAction.setPaintFlags(tvThirdOptionAction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        //Set the padding of each option container
        rlFirstOption.setPadding((int) (firstBallSize * 1.0 / 2.0), 0, (int) AppUtils.dpToPx(tint_balls, activity), 0);
        rlSecondOption.setPadding((int) (secondBallSize * 1.0 / 2.2), 0, (int) AppUtils.dpToPx(tint_balls, activity), 0);
        rlThirdOption.setPadding((int) (thirdBallSize * 1.0 / 2.2), 0, (int) AppUtils.dpToPx(tint_balls, activity), 0);

        // Each tap builds a new price sheet; the second option passes false to init and the third
        // passes true, and that flag is the only difference between the two handlers.
        tvSecondOptionAction.setOnClickListener(view -> {

            //Initialize the price options sheet
            RemoveAdvPriceOption stikerFeatureFeatureSelection = new RemoveAdvPriceOption();
            stikerFeatureFeatureSelection.init(false, null);

            bottomsheet.showWithSheetView(stikerFeatureFeatureSelection, stikerFeatureFeatureSelection.getPadding(activity));
        });

        tvThirdOptionAction.setOnClickListener(view -> {

            //Initialize the price options sheet
            RemoveAdvPriceOption stikerFeatureFeatureSelection = new RemoveAdvPriceOption();
            stikerFeatureFeatureSelection.init(true, null);

            bottomsheet.showWithSheetView(stikerFeatureFeatureSelection, stikerFeatureFeatureSelection.getPadding(activity));
        });

        // Logged each time the view is created.
        AnalyticsTracker.getInstance(activity).logScreenView("remove_adv");

        return rootView;
    }

    @Override
    @NonNull
    public final MvpBasePresenter createPresenter() {
        // Reads activity, so it relies on activity already being set when the presenter is
        // created.
        return new RemoveAdvPresenter(ReferralLinkBuilder.getInstance(activity.getApplicationContext()));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that happens without onCreateView having bound the
        // views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public final void onDetach(@NonNull View view) {
        super.onDetach(view);

        // Only a live subscription is disposed, so a detach without a matching attach does
        // nothing.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public final void setAcquiredCount(Integer acquiredCount) {

        // All five indicators are first reset to not acquired, then the loop sets each one from
        // the count. For example, acquiredCount 3 makes indicators 1 to 3 acquired while 4 and 5
        // show their numbers; 0 or less leaves all unacquired, more than 5 marks all five, and
        // null throws when unboxed in the comparison.
        List<ReferralAcquiredStateIndicator> indicatorList = new ArrayList<>();

        ReferralIndicator1.updateAcquiredState(1, false);
        indicatorList.add(ReferralIndicator1);

        ReferralIndicator2.updateAcquiredState(2, false);
        indicatorList.add(ReferralIndicator2);

        ReferralIndicator3.updateAcquiredState(3, false);
        indicatorList.add(ReferralIndicator3);

        ReferralIndicator4.updateAcquiredState(4, false);
        indicatorList.add(ReferralIndicator4);

        ReferralIndicator5.updateAcquiredState(5, false);
        indicatorList.add(ReferralIndicator5);


        for (int i = 0; i < indicatorList.size(); i++) {

            if (i < acquiredCount) {
                indicatorList.get(i).updateAcquiredState(i + 1, true);
            } else {
                indicatorList.get(i).updateAcquiredState(i + 1, false);
            }
        }

        // The row is made visible only once a count has been applied.
        llReferralAcquired.setVisibility(View.VISIBLE);
    }
}
