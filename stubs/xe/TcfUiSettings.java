/**
 * Stand-in for xe.TcfUiSettings (consent SDK UI part of the legacy settings when TCF is enabled,
 * minified package): only referenced as a field type; no member is read yet.
 */
package xe;

public final class TcfUiSettings {
}
