package ui.clicks;

import app.consent.LinksSettings;
import app.consent.layer.LayerViewModel;
import p9.LayerSettings;

/**
 * Footer of the second consent layer: its settings, the link settings, and the layer view model
 * that receives the footer's button events.
 */
public final class DefaultFooterViewModel implements FooterViewModel {
    public final LayerSettings.Footer settings;
    public final LinksSettings linksSettings;
    public final LayerViewModel viewModel;

    public DefaultFooterViewModel(LayerSettings.Footer settings, LinksSettings linksSettings, LayerViewModel viewModel) {
        this.settings = settings;
        this.linksSettings = linksSettings;
        this.viewModel = viewModel;
    }
}
