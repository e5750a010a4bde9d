package app.consent.layer;

import java.util.List;

/**
 * Content of the second layer: its sections (tabs) and the index of the one opened first.
 */
public final class LayerContent {
    public final int selectedTab;
    public final List<SectionContent> sections;

    public LayerContent(int selectedTab, List<SectionContent> sections) {
        this.selectedTab = selectedTab;
        this.sections = sections;
    }
}
