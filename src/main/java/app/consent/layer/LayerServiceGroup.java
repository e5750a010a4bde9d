package app.consent.layer;

import java.util.List;

import qf.DetailsLink;

/**
 * A titled group of service cards as a consent layer shows it, with an optional link block under
 * it (null when the group has none).
 */
public final class LayerServiceGroup {
    public final String title;
    public final List<?> cards;
    public final DetailsLink detailsLink;

    public LayerServiceGroup(String title, List<?> cards, DetailsLink detailsLink) {
        this.title = title;
        this.cards = cards;
        this.detailsLink = detailsLink;
    }
}
