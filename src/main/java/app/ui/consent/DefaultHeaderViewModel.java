package app.ui.consent;

import app.consent.layer.LayerViewModel;
import app.model.LayerLabels;
import cg.UITheme;
import p9.LayerSettings;

/**
 * Header of the second consent layer: its settings and labels, whether the layer is shown compact,
 * the theme, and the layer view model that receives the header's events.
 */
public final class DefaultHeaderViewModel implements HeaderViewModel {
    public final LayerSettings.Header settings;
    public final boolean isCompact;
    public final LayerLabels.HeaderLabels labels;
    public final UITheme theme;
    public final LayerViewModel viewModel;

    public DefaultHeaderViewModel(LayerSettings.Header settings, boolean isCompact, LayerLabels.HeaderLabels labels,
                                  UITheme theme, LayerViewModel viewModel) {
        this.settings = settings;
        this.isCompact = isCompact;
        this.labels = labels;
        this.theme = theme;
        this.viewModel = viewModel;
    }
}
