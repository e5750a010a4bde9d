/*
 * Settings screen controller: it inflates and binds the settings layout, wires each control to a
 * listener object that calls back into it, and on attach loads the stored mobile-data preference,
 * the in-app product list and the user's referral data. Background work runs as RxJava singles on
 * the io scheduler with results delivered on the main thread, so callbacks may touch views
 * directly. Product results go to SkuDetailsConsumer and referral results to callbacks built on
 * SettingsPresenter. Subscriptions held in this controller's fields are disposed in onDestroyView
 * and onDetach, while referral subscriptions live in the presenter's CompositeDisposable.
 */
package it.ixnenex.tdownloader.settings;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.AnalyticsTracker;
import app.billing.BillingManager;
import app.billing.PurchaseUpdateListener;
import app.billing.ReferralLinkBuilder;
import app.billing.TaskCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;

import app.consent.ErrorLogger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.model.ReferralData;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import app.prefs.AppExecutor;
import app.prefs.PreferenceStore;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import app.media2.ControllerCallback;

import settings.HistoryClickListener;
import settings.MobileTransferSwitchListener;
import settings.PolicyClickListener;
import settings.PremiumUnlockListener;
import settings.ResetClickListener;
import settings.SettingsPresenter;
import settings.SettingsView;
import settings.SupportClickListener;

import app.dispatch.MultiTaskHandler;

import ui.toast.ToastHelper;

import io.reactivex.functions.BiConsumer;

public class SettingsViewController extends BaseMasterSectionMenuViewController implements SettingsView {

    public Unbinder unbinder;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.fl_root_container)
    FrameLayout flRootContainer;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.rl_status_bar)
    RelativeLayout rlStatusBar;
    @BindView(R.id.btn_reset_history)
    AppCompatButton btnResetHistory;
    @BindView(R.id.btn_reset_cookies)
    AppCompatButton btnResetCookies;
    @BindView(R.id.swt_allow_mobile_transfer)
    SwitchCompat swtAllowMobileTransfer;
    @BindView(R.id.rl_allow_mobile)
    RelativeLayout rlAllowMobile;
    @BindView(R.id.rl_support_request)
    RelativeLayout rlSupportRequest;
    @BindView(R.id.btn_buy_premium)
    AppCompatButton btnBuyPremium;
    @BindView(R.id.tv_info_app_content)
    TextView tvInfoAppContent;
    @BindView(R.id.rl_info_app)
    RelativeLayout rlInfoApp;
    @BindView(R.id.tv_premium_description)
    TextView tvPremiumDescription;
    @BindView(R.id.tv_referral_description)
    TextView tvReferralDescription;
    @BindView(R.id.btn_send_referral)
    AppCompatButton btnSendReferral;
    @BindView(R.id.tv_actual_referral_made)
    TextView tvActualReferralMade;
    @BindView(R.id.tv_date_end_bonus_referral)
    TextView tvDateEndBonusReferral;
    @BindView(R.id.rl_invitations)
    RelativeLayout rlInvitations;
    @BindView(R.id.tv_invitations)
    TextView tvInvitations;
    @BindView(R.id.btn_policy)
    AppCompatButton btnPolicy;
    @BindView(R.id.btn_reset_database)
    AppCompatButton btnResetDatabase;
    @BindView(R.id.rv_menu_app)
    RecyclerView rvMenuApp;
    @BindView(R.id.rl_personalized_adv)
    RelativeLayout rlPersonalizedAdv;

    /**
     * Delivers the product list to SkuDetailsConsumer; created on each attach and disposed in
     * onDestroyView.
     */
    public Disposable skuDetailsDisposable;
    /**
     * Subscription to BillingManager's purchase subject; disposed on detach and again on view
     * destruction.
     */
    public Disposable premiumSubscription;
    /**
     * Assigned by SkuDetailsConsumer when it starts loading premium product details; disposed in
     * onDestroyView if still active.
     */
    public Disposable premiumStateDisposable;
    public Disposable pendingDisposable;

    @Override
    public final int getTitleResId() {
        return R.string.section_settings;
    }

    @NonNull
    @Override
    public final MvpBasePresenter getPresenter() {
        // Casts the inherited presenter field to SettingsPresenter; a presenter of any other type
        // would throw ClassCastException here.
        return (SettingsPresenter) presenter;
    }

    @Override
    public final String getSectionTag() {
        return "settings";
    }

    @Override
    @TargetApi(21)
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Analytics needs a context from the activity, so the screen view is logged only while one
        // is attached.
        if (getActivity() != null){
            AnalyticsTracker.getInstance(getActivity().getApplicationContext()).logScreenView("settings");
        }
        setNavigationBarColor2(R.color.settings_primary, activity);
        drawerToggle.syncState();
        // Prefs
        Boolean allowMobileTransfer = (Boolean) PreferenceStore.getInstance(TDownloadedApplication.getInstance().getApplicationContext(), "tdownloader_preference")
                .get("allow_mobile_data_transfer", Boolean.class, Boolean.FALSE);
        // Reads allow_mobile_data_transfer from the tdownloader_preference store, defaulting to
        // false. The listener is removed before setChecked so that restoring the stored value does
        // not fire MobileTransferSwitchListener as if the user had toggled the switch, then
        // attached again.
        swtAllowMobileTransfer.setOnCheckedChangeListener(null);
        swtAllowMobileTransfer.setChecked(allowMobileTransfer);
        swtAllowMobileTransfer.setOnCheckedChangeListener(new MobileTransferSwitchListener(this));
        // Product details come from BillingManager through PurchaseUpdateListener; subscribed on
        // io and observed on the main thread, so SkuDetailsConsumer can update buttons directly.
        Single skuListSingle = Single.create(new PurchaseUpdateListener(BillingManager.getInstance()));
        AppExecutor.getInstance();
        Scheduler ioScheduler = Schedulers.io();
        skuDetailsDisposable = AppExecutor.observeOnMainThread(skuListSingle.subscribeOn(ioScheduler)).subscribe(new SkuDetailsConsumer(this));
        // The device's Settings.Secure android_id value is passed to both referral requests below.
        String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
        SettingsPresenter settingsPresenter = (SettingsPresenter) presenter;
        ReferralLinkBuilder repository = settingsPresenter.dataManager;
        // Both referral singles use the presenter's data manager and the device id; their
        // subscriptions are added to the presenter's CompositeDisposable, so the presenter, not
        // this controller, ends them.
        Single referralSingle = Single.create(new androidx.privacysandbox.ads.adservices.java.internal.a_2(7, repository, androidId));
        AppExecutor.getInstance();
        Disposable referralObserver = AppExecutor.observeOnMainThread(referralSingle.subscribeOn(ioScheduler)).subscribe((BiConsumer) new TaskCallback(settingsPresenter, 25));
        CompositeDisposable presenterDisposables = settingsPresenter.disposables;
        presenterDisposables.add(referralObserver);
        Single repositorySingle = Single.create(new MultiTaskHandler(6, repository, androidId));
        AppExecutor.getInstance();
        presenterDisposables.add(AppExecutor.observeOnMainThread(repositorySingle.subscribeOn(ioScheduler)).subscribe((BiConsumer) new ControllerCallback(settingsPresenter, 5)));
        // Each emission of BillingManager's purchase subject reaches PremiumUnlockListener
        // together with this controller until onDetach disposes the subscription.
        premiumSubscription = BillingManager.getInstance().purchaseSubject.subscribe(new PremiumUnlockListener(this));
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // ButterKnife.bind must follow inflation and precede any use of the @BindView fields,
        // which stay null until then; the activity field set here is read later by dialogs, toasts
        // and the version lookup.
        contentView = inflater.inflate(R.layout.settings_controller_layout, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, contentView);
        setupMenu();
        tintStatusBar(R.color.settings_primary_dark, contentView);
        setupToolbar();

        // Initialization
        btnResetCookies.setOnClickListener(new ResetClickListener(this, 0));
        // ResetClickListener, HistoryClickListener and SupportClickListener are each shared by two
        // controls and told apart by their second argument, 0 or 1.
        btnResetHistory.setOnClickListener(new HistoryClickListener(this, 0));
        rlSupportRequest.setOnClickListener(new SupportClickListener(this, 0));
        String versionName;
        try {
            // If the package lookup fails, the version text shows "n.d." instead of a version
            // name.
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "n.d.";
        }
        tvInfoAppContent.setText(String.format(activity.getString(R.string.app_version), versionName));
        btnPolicy.setOnClickListener(new PolicyClickListener(this, 1));
        btnResetDatabase.setOnClickListener(new ResetClickListener(this, 1));
        rlPersonalizedAdv.setOnClickListener(new HistoryClickListener(this, 1));
        btnSendReferral.setOnClickListener(new SupportClickListener(this, 1));
        ErrorLogger.getInstance();

        return contentView;
    }

    @Override
    public final void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Unbinding nulls the bound views, so later callbacks must check them for null, as
        // showPremiumPurchased does.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Ends each subscription held by the controller so none of their callbacks reaches the
        // destroyed view.
        if (premiumSubscription != null) {
            premiumSubscription.dispose();
        }
        if (skuDetailsDisposable != null) {
            skuDetailsDisposable.dispose();
        }
        if (premiumStateDisposable != null && !premiumStateDisposable.isDisposed()) {
            premiumStateDisposable.dispose();
        }
        if (pendingDisposable != null) {
            pendingDisposable.dispose();
        }
    }

    @Override
    public final void onDetach(@NonNull View view) {
        super.onDetach(view);
        // Ends the purchase-subject subscription made in onAttach, so a later attach subscribes
        // afresh instead of stacking listeners.
        if (premiumSubscription != null && !premiumSubscription.isDisposed()) {
            premiumSubscription.dispose();
        }
    }

    public final void showPremiumPurchased() {
        // Guards against a purchase arriving after onDestroyView has unbound the button. The
        // button is greyed, shows the bought text and loses its click listener so a purchase
        // cannot be started again.
        if (btnBuyPremium != null) {
            ViewCompat.setBackgroundTintList(btnBuyPremium, ColorStateList.valueOf(activity.getResources().getColor(R.color.divider_color_grey)));
            btnBuyPremium.setText(R.string.buyed);
            btnBuyPremium.setOnClickListener(null);
        }
    }

    @Override
    public final void onFailure() {
        // Reports a failed operation in a dialog, using the activity captured in onCreateView.
        showOkDialog(activity, R.string.error_title, R.string.error_operation);
    }

    @Override
    @SuppressLint("CheckResult")
    public final void onSuccess() {
        // Shows a long "wait to restart" toast, then finishes the hosting activity if the
        // controller is still attached.
        ToastHelper.makeCustomToast(activity,
                activity.getString(R.string.wait_few_seconds_to_restart),
                null,
                activity.getResources().getColor(R.color.white),
                activity.getResources().getColor(R.color.settings_primary),
                Toast.LENGTH_LONG, false).show();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public final void onRefresh() {
        // Confirms a completed operation with a short toast in the settings colours.
        ToastHelper.makeCustomToast(activity,
                activity.getString(R.string.operation_complete),
                null,
                activity.getResources().getColor(R.color.white),
                activity.getResources().getColor(R.color.settings_primary),
                Toast.LENGTH_SHORT, false).show();
    }

    @Override
    public final void onCookiesCleared() {
        // Same short "operation complete" toast as onRefresh.
        ToastHelper.makeCustomToast(activity,
                activity.getString(R.string.operation_complete),
                null,
                activity.getResources().getColor(R.color.white),
                activity.getResources().getColor(R.color.settings_primary),
                Toast.LENGTH_SHORT, false).show();
    }

    @Override
    public final void onReferralLoaded(ReferralData referralData) {
        // Only a positive activation timestamp shows the bonus end date; zero or less leaves both
        // referral views unchanged. The end date is the timestamp plus 15778476000 ms: an
        // activation at 1000000000000 ms gives 1015778476000 ms, formatted as a MEDIUM date in the
        // default locale.
        if(referralData.getActivationReferralTimeStamp() > 0L){
            long milliSeconds = referralData.getActivationReferralTimeStamp() + 15778476000L;
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSeconds);
            String dateString = dateFormat.format(calendar.getTime());
            tvActualReferralMade.setVisibility(View.VISIBLE);
            tvDateEndBonusReferral.setVisibility(View.VISIBLE);
            tvDateEndBonusReferral.setText(String.format(activity.getString(R.string.adv_removed_until), dateString));
            host.refresh();
        }
    }

    @Override
    public final void setProgress(Integer prog) {
        // Makes the referral counter visible and fills the invitations_accepted text with the
        // given count.
        tvActualReferralMade.setVisibility(View.VISIBLE);
        tvActualReferralMade.setText(String.format(activity.getString(R.string.invitations_accepted), prog));
    }

    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
        // Builds the presenter on the ReferralLinkBuilder singleton for the application context.
        return new SettingsPresenter(ReferralLinkBuilder.getInstance(activity.getApplicationContext()));
    }
}
