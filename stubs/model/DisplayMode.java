/**
 * Stand-in for the consent SDK's display mode (package model): how the consent banner is opened,
 * as a first layer (sheet, full screen, popup at the bottom or centre) or straight at the second layer.
 */
package model;

public enum DisplayMode {
    SHEET,
    FULL,
    POPUP_BOTTOM,
    POPUP_CENTER,
    SECOND_LAYER
}
