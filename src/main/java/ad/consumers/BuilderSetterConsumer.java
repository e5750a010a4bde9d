/*
 * Packs twenty-nine different one-argument callbacks into a single Consumer type. Each instance
 * captures a target object and an integer selector when it is built, and accept uses the selector
 * to decide how the incoming value is cast and applied. Selectors 0 to 8 call a setter on a VAST
 * model builder. Selectors 9 to 27 hand the target and the value to static helpers or listener
 * methods in the lifecycle, view-model, native, rich-media and video packages. Any other selector
 * runs the default branch. The target and value types must match the selector, because every
 * branch casts them without checking.
 */
package ad.consumers;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;

import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.model.imagead.ImageAdContentView;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.nativead.NativeAdRenderer;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel$a;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.RepeatableActionScheduler$a;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.IconClicks;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.UniversalAdId;
import com.smaato.sdk.video.vast.model.ViewableImpression;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

/** Shared consumer whose action on the captured target is chosen by the selector. */
public final class BuilderSetterConsumer implements Consumer {

    /**
     * The object the chosen branch works with. Its runtime type must match the selector, for
     * example an Ad.Builder for 0 or a RepeatableActionScheduler$a for 24.
     */
    public final Object target;
    /**
     * Fixed when the instance is built, so one instance always performs the same action. Values 0
     * to 27 have their own case, and every other value, negative ones included, runs the default
     * branch.
     */
    public final int selector;

    /**
     * Stores both arguments without validation. A mismatch between selector and target only shows
     * up later, as a ClassCastException when accept runs.
     */
    public BuilderSetterConsumer(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object value) {
        // Each branch casts the value, and usually the target, to the types it expects. A wrong
        // type throws ClassCastException before any call is made, while a null value passes the
        // cast unchanged to the called code.
        switch (selector){
            // Selectors 0 through 8 store the value on a VAST builder. All of them cast to String
            // except 8, which casts to Boolean.
            case 0:
                ((Ad.Builder)target).setId((String) value);
                break;
            case 1:
                ((Creative.Builder)target).setApiFramework((String) value);
                break;
            case 2:
                ((IconClicks.Builder)target).setIconClickThrough((String) value);
                break;
            case 3:
                ((InLine.Builder)target).setAdTitle((String) value);
                break;
            case 4:
                ((JavaScriptResource.Builder)target).setApiFramework((String) value);
                break;
            case 5:
                ((Linear.Builder)target).setDuration((String) value);
                break;
            case 6:
                ((UniversalAdId.Builder)target).setValue((String) value);
                break;
            case 7:
                ((ViewableImpression.Builder)target).setId((String) value);
                break;
            case 8:
                ((Wrapper.Builder)target).setFallbackOnNoAd((Boolean) value);
                break;
            case 9:
                AndroidXLifecycle.d((AndroidXLifecycle) target, (Lifecycle.Observer) value);
                break;
            case 10:
                // The argument order is reversed here: the incoming value is the click listener
                // and goes first, and the captured target is the View and goes second.
                ImageAdContentView.a((View.OnClickListener)value, (View)target);
                break;
            case 11:
                // The captured target is itself a Consumer, handed to the repository helper
                // together with the incoming ad response.
                SmaatoSdkRepository.j((Consumer) target, (AdResponse) value);
                break;
            case 12:
                ViewVisibilityObserver.c((ViewVisibilityObserver) target, (View) value);
                break;
            // Roles are swapped in this branch: the value is the listener that receives
            // onAdOpened, and the captured InterstitialAd is the argument it reports.
            case 13:
                ((EventListener)value).onAdOpened((InterstitialAd) target);
                break;
            case 14:
                InterstitialAdBaseViewModel.g((InterstitialAdBaseViewModel) target, (Throwable) value);
                break;
            case 15:
                NativeAdRendererImpl.a((NativeAdRendererImpl)target, (RichMediaAdContentView) value);
                break;
            case 16: {
                Dialog dialog = (Dialog) value;
                com.smaato.sdk.richmedia.widget.d_2 dialogHolder = (com.smaato.sdk.richmedia.widget.d_2) target;
                // The dialog is dismissed before the target's field a is set to null. A null value
                // throws here because dismiss is called directly on it.
                dialog.dismiss();
                dialogHolder.a = null;
                break;
            }
            case 17:
                RichMediaAdContentView.g((RichMediaAdContentView) target, (Whatever) value);
                break;

            case 18:
                VideoModuleInterface.C((VideoModuleInterface) target, (DiRegistry) value);
                break;
            case 19:
                VastVideoPlayerPresenter.c((VastVideoPlayerPresenter) target, (VastVideoAdPlayerView) value);
                break;
            case 20:
                VastElementPresenterImpl.b((VastElementPresenterImpl)target, (VastElementView)value);
                break;

            case 21: {
                NativeAdRenderer renderer = (NativeAdRenderer) value;
                ((NativeAdViewModel$a) target).this$0.nativeAdRendererRef.clear();
                // The enclosing view model's nativeAdRendererRef is cleared first, and only then
                // is the incoming renderer told to destroy its view.
                renderer.onDestroyView();
                break;
            }
            case 22:
                // Objects.onNotNull receives field f of the target's outer object and a new
                // EventConsumer with selector 5, which captures the target and the String value.
                // The EventConsumer is created even when f is null, because Java evaluates
                // arguments before the call.
                Objects.onNotNull(((a_2$a) target).this$0.f, new EventConsumer(5, ((a_2$a) target), (String) value));
                break;
            case 23:
                RewardedAdEventListenerNotifications.d((RewardedAdEventListenerNotifications) target, (com.smaato.sdk.rewarded.EventListener) value);
                break;

            case 24: {
                // Runs the action, then schedules the next repetition
                Runnable runnable = (Runnable) value;
                RepeatableActionScheduler$a scheduledAction = (RepeatableActionScheduler$a) target;
                runnable.run();
                // Rescheduling is reached only when run returns normally. If the action throws,
                // schedule is skipped and the repetition stops.
                scheduledAction.this$0.schedule();
                break;
            }
            // In this branch, 26 and the default, the target is data rather than the receiver, for
            // example the MraidException or the Rect. The value is the listener or callback that
            // the data is delivered to.
            case 25:
                MraidJsProperties.c((MraidException) target, (ErrorListener) value);
                break;

            case 26:
                MraidInteractor.C((Rect)target, (MraidInteractor.Callback) value);
                break;
            case 27:
                MraidInteractor.h((MraidInteractor) target, (MraidInteractor.Callback) value);
                break;
            // Reached by any selector outside 0 to 27, so a mistyped selector surfaces as a
            // ClassCastException on MraidExposureProperties rather than as an unhandled case.
            default:
                MraidInteractor.q((MraidExposureProperties) target, (MraidInteractor.Callback) value);
                break;
        }

    }
}
