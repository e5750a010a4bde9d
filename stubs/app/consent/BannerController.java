/**
 * Stand-in for the consent SDK's banner host (app.consent.BannerController): holds what the dialog
 * controller builds a banner from (theme, layout flag, callback, UI data) and the views and
 * subscriptions of a shown banner. The stand-in builds no banner views: render shows nothing, so no
 * consent can be given through it.
 */
package app.consent;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDialog;

import consent.ConfigCallback;
import consent.ConsentOverlay;
import consent.PopupContainerLayout;
import consent.SecondLayerInitialState;
import dg.ToggleMediatorImpl;
import kotlin.Lazy;
import kotlin.LazyKt;
import mf.UiHolder;
import theme.Theme;

public final class BannerController {
    public final Context context;
    public final Theme theme;
    public final boolean isDefaultLayout;
    /** Where the banner reports the user's response, the loaded services and errors. */
    public final ConfigCallback viewState;
    public final UiHolder uiHolder;
    /** True when the context's configuration is in landscape orientation, read on first access. */
    public final Lazy<Boolean> isLandscape;
    /** The link settings the layer's footer gets; the stand-in has none configured. */
    public final Lazy<LinksSettings> styleLazy;

    /** The toggle state of the shown banner's layer. */
    public ToggleMediatorImpl disposables;
    public AppCompatDialog appCompatDialog;
    public PopupContainerLayout container;
    public ConsentOverlay overlay;

    public BannerController(Context context, Theme theme, boolean isDefaultLayout,
                            ConfigCallback viewState, UiHolder uiHolder) {
        this.context = context;
        this.theme = theme;
        this.isDefaultLayout = isDefaultLayout;
        this.viewState = viewState;
        this.uiHolder = uiHolder;
        this.isLandscape = LazyKt.lazy(() -> context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE);
        this.styleLazy = LazyKt.lazy(LinksSettings::new);
    }

    /**
     * Shows the banner, at the second layer in the given state when one is given. The stand-in has
     * no banner views, so nothing is shown.
     */
    public void render(SecondLayerInitialState state) {
    }

    /** Ends the banner: ends its toggle state, closes its dialog and drops its views. */
    public void dismissDialogEffectively() {
        if (disposables != null) {
            disposables.dispose();
        }
        if (appCompatDialog != null) {
            appCompatDialog.dismiss();
        }
        disposables = null;
        appCompatDialog = null;
        container = null;
        overlay = null;
    }
}
