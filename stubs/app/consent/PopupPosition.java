/**
 * Stand-in for the consent SDK's popup position (the position of Layout.Popup): where the first
 * layer popup sits on screen.
 */
package app.consent;

public enum PopupPosition {
    BOTTOM,
    CENTER
}
