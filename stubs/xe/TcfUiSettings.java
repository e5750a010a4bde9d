/**
 * Stand-in for xe.TcfUiSettings (consent SDK UI part of the legacy settings when TCF is enabled,
 * minified package): the languages of the TCF UI, which storage.ConsentStorage reads.
 */
package xe;

import app.model.PredefinedUILanguageSettings;

public final class TcfUiSettings {
    /** The languages offered and the selected one. */
    public final PredefinedUILanguageSettings language;

    public TcfUiSettings(PredefinedUILanguageSettings language) {
        this.language = language;
    }
}
