/*
 * Binds a stored target object to a Consumer, so one class can serve many callbacks that each need
 * a second value besides the accepted one. The constructor fixes both the target and an int that
 * picks the case accept runs. Each case casts the target and the incoming object to the types it
 * expects, then calls a setter, listener or static helper that combines them. In cases 1 to 10 the
 * target is a VAST model builder, and the accepted value is written into it. In cases 16 and 17
 * the roles are reversed: the accepted object is the listener, and the target is the argument
 * passed to it.
 */
package consumers;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.utils.AnimationHelper;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.AdParameters;
import com.smaato.sdk.video.vast.model.Advertiser;
import com.smaato.sdk.video.vast.model.Category;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.model.VastTree;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class BoundConsumer implements Consumer {
    // Selects which action accept() performs on target.
    public final int kind;
    public final Object target;
    /**
     * The target is held for the life of the instance and is never replaced, so every accept call
     * acts on the same object. Callers must pair the target type with the selector, because a
     * wrong pairing only fails later, at the cast inside accept.
     */
    public BoundConsumer(Object obj, int i) {
        this.kind=i;
        this.target=obj;
    }
    @Override
    public final void accept(Object obj) {
        // Both casts happen inside the chosen case. A target or argument of the wrong type throws
        // ClassCastException when accept runs, not when the instance is constructed.
        switch (this.kind) {
            case  0:
                OMTrackingRemoteSource.a((View) this.target, (ViewabilityTracker) obj);
                break;
            case  1:
                String str = (String) obj;
                ((AdParameters.Builder) this.target).setParameters(str);
                break;
            case  2:
                Integer num = (Integer) obj;
                ((Ad.Builder) this.target).setSequence(num);
                break;
            case  3:
                String str2 = (String) obj;
                ((Advertiser.Builder) this.target).setId(str2);
                break;
            case  4:
                String str3 = (String) obj;
                ((Category.Builder) this.target).setAuthority(str3);
                break;
            case  5:
                String str4 = (String) obj;
                ((Creative.Builder) this.target).setId(str4);
                break;
            case  6:
                String str5 = (String) obj;
                ((InLine.Builder) this.target).setAdServingId(str5);
                break;
            case  7:
                String str6 = (String) obj;
                ((JavaScriptResource.Builder) this.target).setBrowserOptional(str6);
                break;
            case  8:
                StaticResource.CreativeType creativeType = (StaticResource.CreativeType) obj;
                ((StaticResource.Builder) this.target).setCreativeType(creativeType);
                break;
            case  9:
                VastEvent vastEvent = (VastEvent) obj;
                ((Tracking.Builder) this.target).setVastEvent(vastEvent);
                break;
            case  10:
                String str7 = (String) obj;
                ((VastTree.Builder) this.target).setVersion(str7);
                break;
            case  11:
                com.smaato.sdk.banner.widget.BannerView bannerView =
                        (com.smaato.sdk.banner.widget.BannerView) obj;
                ((com.smaato.sdk.banner.widget.BannerView.EventListener) this.target)
                        .onAdLoaded(bannerView);
                break;
            case  12:
                Lifecycle.Observer observer = (Lifecycle.Observer) obj;
                // Passes both the lifecycle target and the observer to a static helper. Case 13
                // does the same for a LifecycleAdapter target.
                ActivityLifecycle.a((ActivityLifecycle) this.target, observer);
                break;
            case  13:
                Lifecycle.Observer observer2 = (Lifecycle.Observer) obj;
                LifecycleAdapter.c((LifecycleAdapter) target, observer2);
                break;
            case  14:
                Throwable th = (Throwable) obj;
                // Here the target is itself a Consumer. It is handed to the repository helper
                // together with the accepted Throwable.
                SmaatoSdkRepository.c((Consumer) this.target, th);
                break;
            case  15:
                View view = (View) obj;
                ViewVisibilityObserver.a((ViewVisibilityObserver) target, view);
                break;
            case  16:
                com.smaato.sdk.interstitial.InterstitialAd interstitialAd =
                        (com.smaato.sdk.interstitial.InterstitialAd) this.target;
                ((com.smaato.sdk.interstitial.EventListener) obj)
                        .onAdClicked(interstitialAd);
                break;
            case  17:
                com.smaato.sdk.interstitial.InterstitialRequestError interstitialRequestError =
                        (com.smaato.sdk.interstitial.InterstitialRequestError) this.target;
                ((com.smaato.sdk.interstitial.EventListener) obj)
                        .onAdFailedToLoad(interstitialRequestError);
                break;
            case  18:
                Boolean bool = (Boolean) obj;
                // The accepted Boolean is passed on together with the activity target. It may be
                // null if the caller sends null.
                InterstitialAdActivity.b((InterstitialAdActivity) target, bool);
                break;
            case  19:
                com.smaato.sdk.interstitial.EventListener eventListener =
                        (com.smaato.sdk.interstitial.EventListener) obj;
                EventListenerNotifications.e((EventListenerNotifications) target, eventListener);
                break;
            case  20:
                RichMediaAdContentView richMediaAdContentView =
                        (RichMediaAdContentView) obj;
                NativeAdRendererImpl.c((NativeAdRendererImpl) target, richMediaAdContentView);
                break;
            case  21:
                ResizeManager resizeManager = (ResizeManager) obj;
                RichMediaAdContentView.c((RichMediaAdContentView) target, resizeManager);
                break;
            case  22:
                com.smaato.sdk.video.vast.vastplayer.b player = (com.smaato.sdk.video.vast.vastplayer.b) obj;
                // The target must be a Surface here, and the accepted object is the player it is
                // handed to.
                VideoPlayerView.f((Surface) target, player);
                break;
            case  23:
                VastSurfaceHolder.OnSurfaceAvailableListener onSurfaceAvailableListener =
                        (VastSurfaceHolder.OnSurfaceAvailableListener) obj;
                SurfaceHolder surfaceHolder = (SurfaceHolder) target;
                // getSurface can return null while no surface exists. In that case the listener is
                // not called at all, rather than being called with a null surface.
                Surface surface = surfaceHolder.getSurface();
                if (surface != null) {
                    // Width and height come from the holder's current frame. For example, a frame
                    // from (0,0) to (1080,1920) reaches the listener as 1080 by 1920.
                    Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
                    onSurfaceAvailableListener.onSurfaceAvailable(surface,
                            surfaceFrame.width(), surfaceFrame.height());
                }
                break;
            case  24:
                VastElementPresenter vastElementPresenter =
                        (VastElementPresenter) obj;
                VastElementView.d((VastElementView) target, vastElementPresenter);
                break;
            case  25:
                VastElementView vastElementView = (VastElementView) obj;
                ((AnimationHelper) target).hideWithAnim(vastElementView);
                break;
            case  26:
                com.smaato.sdk.core.di.DiRegistry diRegistry =
                        (com.smaato.sdk.core.di.DiRegistry) obj;
                com.smaato.sdk.banner.injections.BannerModuleInterface.b((com.smaato.sdk.banner.injections.BannerModuleInterface) target, diRegistry);
                break;
            case  27:
                ErrorListener errorListener = (ErrorListener) obj;
                // The target must be an MraidException. It is passed to the static helper along
                // with the accepted error listener.
                MraidJsProperties.b((MraidException) target, errorListener);
                break;
            case  28:
                com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor.Callback callback =
                        (com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor.Callback) obj;
                // The target must be MraidOrientationProperties. It is passed with the accepted
                // callback to the interactor's static helper.
                MraidInteractor.j((MraidOrientationProperties) this.target, callback);
                break;
            default:
                String str8 = (String) obj;
                ((MraidInteractor) this.target).handleExpand(str8);
                break;
        }
    }
}
