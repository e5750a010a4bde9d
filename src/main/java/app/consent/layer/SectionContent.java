package app.consent.layer;

import java.util.List;

/**
 * One section (tab) of the second layer: its title and its groups of service cards.
 */
public final class SectionContent {
    public final String title;
    public final List<LayerServiceGroup> groups;

    public SectionContent(String title, List<LayerServiceGroup> groups) {
        this.title = title;
        this.groups = groups;
    }
}
