/*
 * Receives the outcome of consent loading: the settings, the second-layer state, or an error
 * message.
 */
package consent;

import app.consent.ConsentUserResponse;

public interface ConfigCallback {
    void onSettingsLoaded(ConsentUserResponse response);

    void onServicesLoaded(SecondLayerInitialState state);

    void onError(String message);
}
