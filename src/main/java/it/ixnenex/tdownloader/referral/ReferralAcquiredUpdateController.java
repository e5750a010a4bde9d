/*
 * Shows a dialog-style screen with five indicators that mark how many referrals have been gained,
 * and switches between a partial layout and a completed layout. The count arrives through the
 * constructor. onCreateView inflates the layout, stores the activity and binds the views.
 * onAttach, which Conductor runs after the view exists, turns the count into indicator states,
 * picks the layout and attaches the click listeners. onDestroyView releases the bindings made in
 * onCreateView.
 */
package it.ixnenex.tdownloader.referral;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.referral.customview.ReferralAcquiredStateIndicator;

import java.util.ArrayList;

import app.billing.AnalyticsTracker;

import ui.clicks.MenuClickListener;
import ui.clicks.NavigateUpListener;
import ui.clicks.ViewClickHandler;

import app.review.PlaceholderSubclass;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class ReferralAcquiredUpdateController extends BaseController
{
    public View rootView;
    public Unbinder unbinder;
    public Activity activity;

    //// ////// ------------------- FastBinding START  -----------------> 

    @BindView(R.id.dialog_background) View dialogBackground;
    @BindView(R.id.Referral_indicator_1) ReferralAcquiredStateIndicator ReferralIndicator1;
    @BindView(R.id.Referral_indicator_2) ReferralAcquiredStateIndicator ReferralIndicator2;
    @BindView(R.id.Referral_indicator_3) ReferralAcquiredStateIndicator ReferralIndicator3;
    @BindView(R.id.Referral_indicator_4) ReferralAcquiredStateIndicator ReferralIndicator4;
    @BindView(R.id.Referral_indicator_5) ReferralAcquiredStateIndicator ReferralIndicator5;
    @BindView(R.id.btn_buy_now) AppCompatButton btnBuyNow;
    @BindView(R.id.tv_close_dialog) TextView tvCloseDialog;
    @BindView(R.id.dialog_window) FrameLayout dialogWindow;
    @BindView(R.id.dialog_container_referral_acquired) LinearLayout dialogContainerReferralAcquired;
    @BindView(R.id.dialog_container_referral_full_acquired) LinearLayout dialogContainerReferralFullAcquired;
    @BindView(R.id.iv_medal) ImageView ivMedal;
    @BindView(R.id.tv_close_dialog_full_acquired) TextView tvCloseDialogFullAcquired;

    //// ////// <------------------- FastBinding STOP --------------------

    public Integer acquiredCount;

    /**
     * Stores the count that onAttach later turns into indicator states and the choice of layout.
     */
    public ReferralAcquiredUpdateController(int acquiredCount)
    {
        this.acquiredCount = acquiredCount;
    }

    @Override public final void onAttach(@NonNull View view)
    {
        super.onAttach(view);
        // Collects the five indicators in order so the loop below can reach indicator i+1 at index
        // i. Each indicator is first reset to its position and to the not-acquired state.
        ArrayList<ReferralAcquiredStateIndicator> listReferral = new ArrayList<>();

        ReferralIndicator1.updateAcquiredState(1,false);
        listReferral.add(ReferralIndicator1);
        ReferralIndicator2.updateAcquiredState(2,false);
        listReferral.add(ReferralIndicator2);
        ReferralIndicator3.updateAcquiredState(3,false);
        listReferral.add(ReferralIndicator3);
        ReferralIndicator4.updateAcquiredState(4,false);
        listReferral.add(ReferralIndicator4);
        ReferralIndicator5.updateAcquiredState(5,false);
        listReferral.add(ReferralIndicator5);

        // the first acquiredCount indicators are shown as acquired
        for (int i = 0; i< listReferral.size(); i++){

            // Example: with acquiredCount 3, indices 0 to 2 mark indicators 1 to 3 as acquired,
            // and indicators 4 and 5 stay unacquired. A count of 0 or less leaves all five
            // unacquired.
            if (i<acquiredCount) {
                listReferral.get(i).updateAcquiredState(i + 1,true);

            } else {
                listReferral.get(i).updateAcquiredState(i + 1,false);
            }
        }

        // Below five, the partial layout is shown. At five or more every indicator is acquired,
        // the completed layout replaces the partial one, and an analytics event records that the
        // user finished.
        if(acquiredCount < 5){
            dialogContainerReferralAcquired.setVisibility(View.VISIBLE);
            dialogContainerReferralFullAcquired.setVisibility(View.GONE);
        } else {
            dialogContainerReferralAcquired.setVisibility(View.GONE);
            dialogContainerReferralFullAcquired.setVisibility(View.VISIBLE);

            // activity is set in onCreateView, so this depends on the view having been created
            // first.
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
            Bundle bundle = android.support.v4.media.c_2.b(tracker);
            tracker.firebase.logEvent("user_completed_referral_dialog", bundle);
        }

        btnBuyNow.setOnClickListener(new NavigateUpListener(this, 18));

        tvCloseDialog.setOnClickListener(new ViewClickHandler(this, 17));
        tvCloseDialogFullAcquired.setOnClickListener(new MenuClickListener(this, 11));
    }

    @NonNull @Override public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
    {

        rootView = inflater.inflate(R.layout.referral_acquired_update_controller_layout, container, false);
        activity = getActivity();
        // Binding must follow inflation, because it fills the @BindView fields from rootView. The
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }

     @Override public final void onDestroyView(@NonNull View view)
     {
          super.onDestroyView(view);
          // Releases the bindings. A second call would throw IllegalStateException, because the
          // binding drops its target after the first call.
          unbinder.unbind();
     }

     @NonNull @Override public final MvpBasePresenter createPresenter()
     {
          return new PlaceholderSubclass();
     }

     @NonNull @Override public final MvpBasePresenter getPresenter()
     {
          return (PlaceholderSubclass) presenter;
     }

     /**
      * Leaves acquiredCount null, and onAttach reads it, so with this constructor the count must
      * be set before the controller is attached.
      */
     public ReferralAcquiredUpdateController()
     {
     }
}
