/*
 * Bundles thirty callbacks into one Consumer. The constructor fixes a captured target and a
 * selector, and accept casts the incoming value according to the selector and applies it.
 * Selectors 0 to 9 store a value on a VAST model builder. Selectors 10 to 28 call lifecycle,
 * view-model, dependency-registration, MRAID and video helpers or listener methods. Every
 * remaining selector runs the default call into MraidPresenterImpl. Each branch assumes the target
 * and value have the types it casts to.
 */
package ad.consumers;

import android.content.Intent;
import android.os.Handler;
import android.view.Surface;

import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.lifecycle.ViewLifecycle;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.DiOMLayer;
import com.smaato.sdk.core.openmeasurement.ViewabilityPlugin;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.PlacementType;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.AdParameters;
import com.smaato.sdk.video.vast.model.AdSystem;
import com.smaato.sdk.video.vast.model.Advertiser;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.UniversalAdId;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

import java.util.LinkedList;

/** Shared consumer whose action on the captured target is chosen by the selector. */
public final class DispatchConsumer implements Consumer {

    public final Object target;
    /**
     * Final, so an instance never changes branch. Values 0 to 28 have their own case, and all
     * other values, negative ones included, take the default.
     */
    public final int selector;

    /**
     * Stores the arguments as given. Mismatched types are detected only inside accept, as a
     * ClassCastException.
     */
    public DispatchConsumer(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object value) {
        switch (selector) {
            // Selectors 0 to 9 each set one builder property. Selector 0 casts to Boolean, 5 casts
            // to Float, and the rest cast to String.
            case 0:
                ((AdParameters.Builder)target).setXmlEncoded((Boolean) value);
                break;
            case 1:
                ((Ad.Builder)target).setAdType((String) value);
                break;
            case 2:
                ((AdSystem.Builder)target).setServerName((String) value);
                break;
            case 3:
                ((Advertiser.Builder)target).setName((String) value);
                break;
            case 4:
                ((Creative.Builder)target).setAdId((String) value);
                break;
            case 5:
                ((Icon.Builder)target).setHeight((Float) value);
                break;
            case 6:
                ((Linear.Builder)target).setSkipOffset((String) value);
                break;
            case 7:
                ((Tracking.Builder)target).setUrl((String) value);
                break;
            case 8:
                ((UniversalAdId.Builder)target).setIdValue((String) value);
                break;
            case 9:
                ((VastBeacon.Builder)target).setUri((String) value);
                break;

            case 10:
                // Selectors 10 and 24 hand a Throwable to the banner and native view models, and
                // 21 passes a VastElementException to the presenter's onError.
                BannerViewModel.g((BannerViewModel) target, (Throwable) value);
                break;
            case 11:
                AndroidXLifecycle.f((AndroidXLifecycle) target, (Lifecycle.Observer) value);
                break;
            case 12:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) target, (Handler) value);
                break;
            case 13:
                ViewLifecycle.b((ViewLifecycle) target, (Lifecycle.Observer) value);
                break;
            case 14:
                SmaatoSdkViewModel.b((SmaatoSdkViewModel) target, (String) value);
                break;
            case 15:
                // Unlike selectors 22, 23 and 25, this branch takes the registry as the target and
                // a plugin as the value.
                DiOMLayer.a((DiRegistry) target, (ViewabilityPlugin) value);
                break;
            case 16:
                EventListenerNotifications.k((EventListenerNotifications) target, (EventListener) value);
                break;
            // Calls the view model's onAdLoadingSucceeded directly instead of a static helper,
            // passing the loaded AdResponse.
            case 17:
                ((InterstitialAdBaseViewModel) target).onAdLoadingSucceeded((AdResponse) value);
                break;
            // The value is the listener. It receives the close button read from field d of the
            // captured ResizeManager when accept runs, not when the consumer was built.
            case 18:
                ((ResizeManager.Listener) value).onResized(((ResizeManager) target).d.getCloseButton());
                break;

            case 19:
                // The captured Tracking goes first and the incoming value second. The value must
                // be a LinkedList, not just any List.
                VastEventTrackerCreator.a((Tracking) target, (LinkedList) value);
                break;
            case 20:
                VideoPlayerView.l((Surface) target, (com.smaato.sdk.video.vast.vastplayer.b) value);
                break;
            case 21:
                ((VastElementPresenterImpl)target).onError((VastElementException) value);
                break;

            case 22:
                // Selectors 22, 23 and 25 each pass the incoming DiRegistry to the module
                // interface captured as the target.
                InterstitialModuleInterface.b((InterstitialModuleInterface) target, (DiRegistry) value);
                break;

            case 23:
                NativeModuleInterface.b((NativeModuleInterface) target, (DiRegistry) value);
                break;
            case 24:
                NativeAdViewModel.g((NativeAdViewModel) target, (Throwable) value);
                break;

            case 25:
                RewardedAdsModuleInterface.c((RewardedAdsModuleInterface) target, (DiRegistry) value);
                break;
            case 26:
                // Field f of the target's outer object goes to Objects.onNotNull, together with a
                // new banner a_2 built with 6, the target and the Intent. That object is created
                // before the null check happens.
                Objects.onNotNull(((a_2$a) target).this$0.f, new com.smaato.sdk.banner.view.a_2(6, ((a_2$a) target), (Intent) value));
                break;
            case 27:
                // Selectors 27 and 28 give captured MRAID data, a PlacementType or a state machine
                // State, to the MraidInteractor.Callback that arrives as the value.
                MraidInteractor.x((PlacementType) target, (MraidInteractor.Callback) value);
                break;
            case 28:
                MraidInteractor.y((MraidStateMachineFactory.State) target, (MraidInteractor.Callback) value);
                break;
            // Any selector outside 0 to 28 lands here, and needs an MraidPresenterImpl target and
            // a RichMediaAdContentView value.
            default:
                MraidPresenterImpl.i((MraidPresenterImpl) target, (RichMediaAdContentView) value);
                break;
        }

    }
}
