/**
 * Stand-in for the first layer's footer toggle (callbacks2.ToggleSettings): the toggle's label and
 * its initial state (null when the configuration sets none). Holding it grants nothing.
 */
package callbacks2;

public final class ToggleSettings {
    public final String label;
    public final Boolean initialValue;

    public ToggleSettings(String label, Boolean initialValue) {
        this.label = label;
        this.initialValue = initialValue;
    }
}
