/**
 * Stand-in for c9.UiSettings (consent SDK UI part of the legacy settings, minified package): the
 * languages of the UI, which storage.ConsentStorage reads as PredefinedUILanguageSettings.
 */
package c9;

public final class UiSettings {
    /** The languages offered and the selected one. */
    public final Object language;

    public UiSettings(Object language) {
        this.language = language;
    }
}
