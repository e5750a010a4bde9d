package app.consent;

import app.model.LayerLabels;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import p9.LayerSettings;

/**
 * Services a consent layer asks of the SDK while it is shown.
 */
public interface ViewHandlers {
    /**
     * Switches the layer to another language: onSuccess gets the settings and labels in that
     * language, onFailure is called when they cannot be had.
     */
    void updateLanguage(String language, Function1<? super LanguageUpdate, Unit> onSuccess, Function0<Unit> onFailure);

    /** Result of a language switch. */
    final class LanguageUpdate {
        public final Settings settings;

        public LanguageUpdate(Settings settings) {
            this.settings = settings;
        }
    }

    /** Layer settings and labels in the new language. */
    final class Settings {
        public final LayerSettings layerSettings;
        public final LayerLabels labels;

        public Settings(LayerSettings layerSettings, LayerLabels labels) {
            this.layerSettings = layerSettings;
            this.labels = labels;
        }
    }
}
