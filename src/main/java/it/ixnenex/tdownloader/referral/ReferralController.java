/*
 * Shows a dialog-style screen with a share button, an underlined buy link and a close action.
 * onCreateView inflates the layout, stores the activity and binds the views. It then logs a
 * details-shown analytics event and attaches one listener to each of the three actions.
 * onDestroyView releases the bindings.
 */
package it.ixnenex.tdownloader.referral;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.consent.ClickHandler;

import ui.clicks.MenuClickListener;

import app.billing.AnalyticsTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;

import ui.clicks.ViewClickHandler;

import app.review.PlaceholderSubclass;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * Purpose : simple dialog view that explains to use referral system
 */

public class ReferralController extends BaseController
{

    /**
     * These fields are filled in onCreateView. activity is also read by
     * ReferralPurchaseErrorListener to load its error message.
     */
    public View rootView;
    public Unbinder unbinder;
    public Activity activity;

    //// ////// ------------------- FastBinding START  -----------------> 

    @BindView(R.id.ivBuy) AppCompatImageView ivBuy;
    @BindView(R.id.tvBuyApp) TextView tvBuyApp;
    @BindView(R.id.tvBuyAppDetails) TextView tvBuyAppDetails;
    @BindView(R.id.rlBottomBuy) RelativeLayout rlBottomBuy;
    @BindView(R.id.tv_share_friends) TextView tvShareFriends;
    @BindView(R.id.btn_share_link_referral) AppCompatButton btnShareLinkReferral;
    @BindView(R.id.tv_share_friends_details) TextView tvShareFriendsDetails;
    @BindView(R.id.ivGift) AppCompatImageView ivGift;
    @BindView(R.id.tv_close_dialog) TextView tvCloseDialog;
    @BindView(R.id.btn_buy_now) AppCompatTextView btnBuyNow;
    @BindView(R.id.dialog_background) View dialogBackground;
    @BindView(R.id.dialog_window) RelativeLayout dialogWindow;
    @BindView(R.id.dialog_container) LinearLayout dialogContainer;

    //// ////// <------------------- FastBinding STOP --------------------


     @NonNull @Override public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
     {

          rootView = inflater.inflate(R.layout.referral_dialog_layout, container, false);
          activity = getActivity();
          // Binding must follow inflation and come before the listener calls below, which use
          // bound fields such as btnShareLinkReferral.
          unbinder = ButterKnife.bind(this, rootView);

          //Tracker
         AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
         // The event is logged on every view creation, including when the view is rebuilt.
         Bundle bundle = android.support.v4.media.c_2.b(tracker);
         tracker.firebase.logEvent("reminder_referral_dialog_details", bundle);

          btnShareLinkReferral.setOnClickListener(new ViewClickHandler(this, 18));

          // OR-ing in UNDERLINE_TEXT_FLAG adds the underline while keeping any paint flags the
          // text view already had.
          btnBuyNow.setPaintFlags(btnBuyNow.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
          btnBuyNow.setOnClickListener(new MenuClickListener(this, 12));


          tvCloseDialog.setOnClickListener(new ClickHandler(this, 12));

          return rootView;
     }

     @Override public final void onDestroyView(@NonNull View view)
     {
          super.onDestroyView(view);
          // Releases the bindings so the bound view fields are cleared once the view is destroyed.
          unbinder.unbind();
     }

     @NonNull @Override public final MvpBasePresenter createPresenter()
     {
          // Returns a PlaceholderSubclass, as the other referral controllers do.
          return new PlaceholderSubclass();
     }
}
