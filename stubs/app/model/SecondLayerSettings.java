/**
 * Stand-in for the consent SDK's second-layer footer settings (named app.model.SecondLayerSettings
 * here): the terms and privacy links (either may be null) and the button layouts used when the
 * footer is expandable and when it is not.
 */
package app.model;

import java.util.List;

public final class SecondLayerSettings {
    public final PredefinedUILink terms;
    public final PredefinedUILink privacy;
    public final List<?> expandableValue;
    public final List<?> defaultValue;

    public SecondLayerSettings(PredefinedUILink terms, PredefinedUILink privacy, List<?> expandableValue,
                               List<?> defaultValue) {
        this.terms = terms;
        this.privacy = privacy;
        this.expandableValue = expandableValue;
        this.defaultValue = defaultValue;
    }
}
