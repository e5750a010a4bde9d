/*
 * Builds the sheet view for one remove-ads option and handles its button. init fills the view;
 * onAttachedToWindow loads the premium price when init got none, and onDetachedFromWindow disposes
 * that request. A tap finds the activity through the parent's context, starts the purchase or
 * shares the referral link, then dismisses the sheet. getPadding gives the transformer that pads
 * and dims the screen under the sheet.
 */
package it.ixnenex.tdownloader.removeadv;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.ViewTransformer;

import app.billing.BillingManager;
import app.billing.PurchaseUpdateListener;
import app.billing.ReferralShareHelper;
import app.billing.SkuDetailsItem;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;

import java.util.List;

import timber.log.Timber;

import ui.toast.ToastHelper;

/**
 * Bottom sheet of one remove-ads option. With purchase true it offers the premium product at its
 * store price and starts the purchase; with false it shares the referral link. Each tap on an
 * option builds a new sheet.
 */
public class RemoveAdvPriceOption extends LinearLayout {

    /**
     * Set by init. It chooses between the purchase content and the referral content, and it gates
     * the price request on attach.
     */
    public boolean purchase;
    /**
     * Null when the caller had no price. onAttachedToWindow fills it once the "premium_unlock"
     * product arrives.
     */
    public SkuDetailsItem skuDetailsItem;
    public TextView tvDescription;
    public TextView tvPrice;
    public Button btnAction;
    /**
     * Stays set from the moment the request starts until detach, so a repeated attach does not
     * start a second request.
     */
    public Disposable priceSubscription;

    public RemoveAdvPriceOption() {
        // The view is built on the application context, not an activity, so hostActivity has to
        // walk the parent's context to find one.
        super(TDownloadedApplication.appContext);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the sheet. For the purchase option a null skuDetailsItem makes the sheet load the
     * price itself; the buy button works either way.
     */
    public final void init(boolean purchase, SkuDetailsItem skuDetailsItem) {
        this.purchase = purchase;
        this.skuDetailsItem = skuDetailsItem;
        // Clears earlier children, so a second call to init rebuilds the sheet instead of adding
        // to it.
        removeAllViews();
        Context context = getContext();
        // The 16 dp value is the sheet's padding and also the top margin of the price and the
        // button.
        int padding = (int) AppUtils.dpToPx(16.0f, context);
        setPadding(padding, padding, padding, padding);

        tvDescription = new TextView(context);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvDescription.setTextColor(Color.DKGRAY);
        tvDescription.setText(purchase ? R.string.buy_premium_content : R.string.recommend_app_content_referral);
        addView(tvDescription, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        btnAction = new Button(context);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        buttonParams.gravity = Gravity.END;

        if (purchase) {
            tvPrice = new TextView(context);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tvPrice.setTextColor(Color.BLACK);
            LayoutParams priceParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            priceParams.topMargin = padding;
            addView(tvPrice, priceParams);
            // Without a given price the text stays empty until onAttachedToWindow sets it.
            if (skuDetailsItem != null) {
                tvPrice.setText(skuDetailsItem.details.getPrice());
            }
            btnAction.setText(R.string.buy);
            btnAction.setOnClickListener(view -> startPurchase());
        } else {
            btnAction.setText(R.string.share_item_menu);
            btnAction.setOnClickListener(view -> shareReferral());
        }
        addView(btnAction, buttonParams);
    }

    /**
     * The sheet's movement applied to the screen under it: the content gets a bottom padding as
     * tall as the visible part of the sheet, so nothing stays hidden behind it, and it is dimmed
     * up to 0.6 as the sheet rises.
     */
    public final ViewTransformer getPadding(Activity activity) {
        // Below 48 dp of visible sheet the content gets no padding. For example, at density 3 the
        // threshold is 144 px: a translation of 100 px gives 0, and 600 px gives a bottom padding
        // of 600.
        final int minVisible = (int) AppUtils.dpToPx(48.0f, activity);
        return new ViewTransformer() {
            @Override
            public void transformView(float translation, float maxTranslation, float peekedTranslation, BottomSheetLayout parent, View view) {
                int bottom = translation < minVisible ? 0 : (int) translation;
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
            }

            @Override
            public float getDimAlpha(float translation, float maxTranslation, float peekedTranslation, BottomSheetLayout parent, View view) {
                // Avoids a division by zero when the sheet cannot move.
                if (maxTranslation <= 0f) {
                    return 0f;
                }
                // The dim grows linearly and stops at the top: translation 300 with max 600 gives
                // 0.6 × 0.5 = 0.3.
                return 0.6f * Math.min(1f, translation / maxTranslation);
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // the price is asked once the sheet shows, when the caller gave none
        if (purchase && skuDetailsItem == null && priceSubscription == null) {
            // The price query runs on the io scheduler. Results come back on the main thread
            // because tvPrice is a view.
            Single single = Single.create(new PurchaseUpdateListener(BillingManager.getInstance())).subscribeOn(Schedulers.io());
            priceSubscription = AppExecutor.observeOnMainThread(single).subscribe(list -> {
                for (Object item : (List) list) {
                    SkuDetailsItem details = (SkuDetailsItem) item;
                    // Only the premium product is used. If it is missing or the request fails, the
                    // price stays empty and the buy button still works.
                    if ("premium_unlock".equals(details.details.getSku())) {
                        skuDetailsItem = details;
                        tvPrice.setText(details.details.getPrice());
                    }
                }
            }, error -> Timber.d("price not loaded: " + error));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (priceSubscription != null) {
            // Disposing stops a late result from writing to a detached view. Clearing the field
            // lets a new attach ask again.
            priceSubscription.dispose();
            priceSubscription = null;
        }
        super.onDetachedFromWindow();
    }

    private void startPurchase() {
        final Activity activity = hostActivity();
        // While the sheet is not shown there is no activity, and the tap does nothing.
        if (activity == null) {
            return;
        }
        // The callback shows the start-purchase error toast whenever launchPurchase invokes it.
        BillingManager.getInstance().launchPurchase(activity, () ->
                ToastHelper.makeToast(activity, activity.getResources().getString(R.string.error_start_purchase)).show());
        // The sheet closes right after the purchase is launched, without waiting for its result.
        dismiss();
    }

    private void shareReferral() {
        Activity activity = hostActivity();
        if (activity == null) {
            return;
        }
        ReferralShareHelper.shareReferral(activity);
        dismiss();
    }

    private void dismiss() {
        // Dismisses only when the sheet sits directly in a BottomSheetLayout.
        if (getParent() instanceof BottomSheetLayout) {
            ((BottomSheetLayout) getParent()).dismissSheet();
        }
    }

    /**
     * The activity of the layout the sheet was added to, or null while it is not shown.
     */
    private Activity hostActivity() {
        if (!(getParent() instanceof View)) {
            return null;
        }
        Context context = ((View) getParent()).getContext();
        // Unwraps base contexts until it reaches an Activity. A context that is not a
        // ContextWrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
