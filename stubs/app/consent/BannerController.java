/**
 * Stand-in for the consent SDK's banner host (app.consent.BannerController): holds what the dialog
 * controller builds a banner from (theme, layout flag, callback, UI data) and the views and
 * subscriptions of a shown banner. It builds its dialog with an empty popup container over the
 * screen and shows it once the layer's content is put into the container; render puts the second
 * layer in it, drawn by the first commit's second-layer controller.
 */
package app.consent;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import app.consent.layer.LayerController;
import app.model.LayerSettings;
import cg.UITheme;
import consent.ConfigCallback;
import consent.ConsentOverlay;
import consent.PopupContainerLayout;
import consent.SecondLayerInitialState;
import consentsdk.UiHolderFactory;
import dg.ToggleMediatorImpl;
import kotlin.Lazy;
import kotlin.LazyKt;
import layer.SecondLayerView;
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
        this.disposables = new ToggleMediatorImpl();
        this.container = new PopupContainerLayout(context, theme, new ContextThemeWrapper(context, context.getTheme()));
        if (theme.colors.background != null) {
            container.setBackgroundColor(theme.colors.background);
        }
        this.appCompatDialog = new AppCompatDialog(context);
        appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The banner is left only through one of its choices.
        appCompatDialog.setCancelable(false);
        appCompatDialog.setContentView(container);
        container.contentLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (appCompatDialog != null && !appCompatDialog.isShowing()) {
                    appCompatDialog.show();
                    Window window = appCompatDialog.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    /**
     * Shows the banner at the second layer, in the given state (the opened tab and toggle) when one
     * is given: its controller works on this banner's toggles, consent manager and callback, and
     * its view replaces what the banner shows. The stand-in loads one language, so a language
     * switch fails and the layer stays as it is; no group has a details link, so the controller
     * id is never shown.
     */
    public void render(SecondLayerInitialState state) {
        LayerSettings settings = uiHolder.configuration.bundle.layerSettings;
        ViewHandlers languages = (language, onSuccess, onFailure) -> onFailure.invoke();
        LayerController controller = new LayerController(context, disposables, uiHolder.sdkComponents, languages,
                UiHolderFactory.secondLayer(settings, uiHolder.sdkComponents), "", state,
                UiHolderFactory.secondLayerLabels(settings),
                new UITheme(), isLandscape.getValue(), viewState, styleLazy.getValue());
        SecondLayerView view = new SecondLayerView(container.wrappedContext, theme,
                uiHolder.configuration.bundle.options.labels);
        controller.bind(view);
        FrameLayout content = container.contentLayout;
        if (theme.colors.layerBackgroundColor != null) {
            content.setBackgroundColor(theme.colors.layerBackgroundColor);
        }
        content.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.removeAllViews();
        content.addView(view);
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
