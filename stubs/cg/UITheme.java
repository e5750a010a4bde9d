/**
 * Stand-in for cg.UITheme (consent SDK UI theme, minified package): passed through to the layer
 * header and the storage-information dialog; nothing in the app reads a member of it.
 */
package cg;

public final class UITheme {
}
