/*
 * Shows a two-button prompt. One button replaces this screen with a RemoveAdvViewController. The
 * other logs an analytics event and pops this screen. Creating the view also logs an event. The
 * back key is intercepted to show a confirmation dialog instead of leaving at once. The click
 * methods are wired by the generated binding class, and the bindings are released in
 * onDestroyView.
 */
package it.ixnenex.tdownloader.referral;

import app.consent.ErrorLogger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import app.billing.AnalyticsTracker;
import app.billing.TaskCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.applovin.impl.mediation.d.j_2;
import com.applovin.impl.mediation.debugger.ui.a.h_2;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;

import com.afollestad.materialdialogs.MaterialDialog;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.removeadv.RemoveAdvViewController;

import app.media2.Dispatcher2;

import app.review.PlaceholderSubclass;

import app.transfers.MultiEventHandler;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class ReferralAskController extends BaseController
{
    public View rootView;
    public Unbinder unbinder;
    public Activity activity;

    //// ////// ------------------- FastBinding START  -----------------> 

    @BindView(R.id.btn_referral_no) AppCompatButton btnReferralNo;
    @BindView(R.id.btn_referral_si) AppCompatButton btnReferralSi;
    @BindView(R.id.dialog_container) LinearLayout dialogContainer;
    /**
     * Logs a not-interested analytics event, then pops this controller only when the router's
     * backstack is non-empty. Any exception from the router goes to ErrorLogger, so a router
     * failure is logged instead of propagating out of the click handler.
     */
    @OnClick(R.id.btn_referral_no) public void click_no(View source) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
        Bundle bundle = android.support.v4.media.c_2.b(tracker);
        tracker.firebase.logEvent("referral_user_not_interested", bundle);

        try {
            if (getRouter().getBackstackSize() > 0) {
                getRouter().popController(this);
            }

        } catch (Exception e){
            ErrorLogger.logException(e);
        }
        
        
    }
    @OnClick(R.id.btn_referral_si) public void click_si(View source) {
       
        // replaceTopController swaps out the top of the backstack instead of pushing, so while
        // this controller is on top, going back from the new screen does not return here. The push
        // slides horizontally, a later pop fades, and the transaction is tagged "referral".
        RemoveAdvViewController removeAdvViewController = new RemoveAdvViewController();
        getRouter().replaceTopController(RouterTransaction.with(removeAdvViewController).pushChangeHandler(new HorizontalChangeHandler(false)).popChangeHandler(new FadeChangeHandler()).tag("referral"));
    }

    //// ////// <------------------- FastBinding STOP --------------------

    @Override
    public final boolean handleBack() {
      // Builds and shows a cancelable warning dialog with exit and wait choices. It returns true
      // so the router does not pop this controller itself.
      Context context = getActivity();
      String message = getActivity().getResources().getString(R.string.dont_want_remove_adv_free);
      j_2 positiveAction = new j_2(26);
      TaskCallback negativeAction = new TaskCallback(this, 23);
      Dispatcher2 dismissAction = new Dispatcher2(7);
      // Runs before alertDialog is reassigned below, so it acts on any dialog stored there by an
      // earlier back press.
      dismissAlertDialog();
      MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
      builder.title(R.string.warning);
      builder.content(message);
      builder.positiveText(R.string.exit);
      builder.negativeText(R.string.no_wait);
      builder.negativeColor(context.getResources().getColor(R.color.archive_primary));
      builder.positiveColor(context.getResources().getColor(R.color.negative_dialog_color));
      builder.cancelable(true);
      builder.onPositive(new MultiEventHandler(positiveAction, 3));
      builder.onNegative(new TaskCallback(negativeAction, 28));
      builder.dismissListener(new h_2(dismissAction, 2));
      (alertDialog = builder.build()).show();
      return true;
    }


     @NonNull @Override public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
     {
         
          rootView = inflater.inflate(R.layout.referral_ask_controller_layout, container, false);
          activity = getActivity();
          unbinder = ButterKnife.bind(this, rootView);

         // Logs that the prompt was shown each time the view is created, so a recreated view logs
         // the event again.
         AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
         Bundle bundle = android.support.v4.media.c_2.b(tracker);
         tracker.firebase.logEvent("reminder_referral_dialog_ask", bundle);

          return rootView;
     }

     @Override public final void onDestroyView(@NonNull View view)
     {
          super.onDestroyView(view);
          // Releases the bindings, which also removes the click listeners the generated binding
          // set on both buttons.
          unbinder.unbind();
     }

     @NonNull @Override public final MvpBasePresenter createPresenter()
     {
          return new PlaceholderSubclass();
     }
}
