/**
 * Stand-in for the consent SDK's layer display mode (named app.consent.LayerDisplayMode here):
 * the modes in which the first layer is not shown, opening straight at the second layer or
 * showing no layer at all.
 */
package app.consent;

public enum LayerDisplayMode {
    SECOND_LAYER_ONLY,
    HIDDEN
}
