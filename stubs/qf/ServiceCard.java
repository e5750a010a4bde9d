/**
 * Stand-in for qf.ServiceCard (consent SDK service card as a layer shows it, minified package):
 * id, title, description, main toggle (may be null), detail entries and further toggles (may be
 * null).
 */
package qf;

import java.util.List;

import pf.ServiceToggle;

public final class ServiceCard {
    public final String id;
    public final String title;
    public final String description;
    public final ServiceToggle mainToggle;
    public final List<DetailEntry> details;
    public final List<ServiceToggle> toggles;

    public ServiceCard(String id, String title, String description, ServiceToggle mainToggle,
                       List<DetailEntry> details, List<ServiceToggle> toggles) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.mainToggle = mainToggle;
        this.details = details;
        this.toggles = toggles;
    }
}
