/**
 * Stand-in for c9.UiSettings (consent SDK UI part of the legacy settings, minified package): only
 * referenced as a field type; no member is read yet.
 */
package c9;

public final class UiSettings {
}
