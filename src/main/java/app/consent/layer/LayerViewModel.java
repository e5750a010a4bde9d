package app.consent.layer;

import app.consent.CustomHeader;
import app.model.LayerLabels;
import app.model.PredefinedUILink;
import pf.ButtonType;

/**
 * Events and state of the second consent layer, as its header, footer and content views use them:
 * button, link, toggle and language events, the close button, the current labels and toggle
 * state, and an optional header view supplied by the host app.
 */
public interface LayerViewModel {
    void onButtonClick(ButtonType type);

    void onLinkClick(PredefinedUILink link);

    void onToggleChanged(boolean on);

    void onLanguageSelected(String language);

    LayerLabels currentLabels();

    boolean isToggleOn();

    void onClose();

    /** Null when the host app supplies no header of its own. */
    CustomHeader customHeader();
}
