package app.model;

import java.util.List;

/**
 * A titled group of service cards in a second-layer section, with the optional block (header and
 * description) shown under it; detailsLink is null when the group has none.
 */
public final class ServiceGroup {
    public final String title;
    public final List<ServiceCardUI> services;
    public final DetailsLinkSettings detailsLink;

    public ServiceGroup(String title, List<ServiceCardUI> services, DetailsLinkSettings detailsLink) {
        this.title = title;
        this.services = services;
        this.detailsLink = detailsLink;
    }

    /** Header and description of the block under a group. */
    public static final class DetailsLinkSettings {
        public final String header;
        public final String description;

        public DetailsLinkSettings(String header, String description) {
            this.header = header;
            this.description = description;
        }
    }
}
