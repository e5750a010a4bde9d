/*
 * Contract for loading consent settings for a settings id, language and location.
 */
package consent.settings;

import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings;

public interface SettingsProvider {
    UsercentricsSettings loadSettings(
            String settingsId,
            String language,
            String location
    );

}
