/**
 * Stand-in for pf.ServiceToggle (consent SDK toggle of a service card, minified package): the
 * toggle's settings and the toggle model holding its current state.
 */
package pf;

import qf.a_2;

public final class ServiceToggle {
    /** Settings of one toggle: id, label (may be null), whether it is disabled, and its value. */
    public static final class Settings {
        public final String id;
        public final String label;
        public final boolean disabled;
        public final boolean currentValue;

        public Settings(String id, String label, boolean disabled, boolean currentValue) {
            this.id = id;
            this.label = label;
            this.disabled = disabled;
            this.currentValue = currentValue;
        }
    }

    public final Settings settings;
    public final a_2 toggle;

    public ServiceToggle(Settings settings, a_2 toggle) {
        this.settings = settings;
        this.toggle = toggle;
    }
}
