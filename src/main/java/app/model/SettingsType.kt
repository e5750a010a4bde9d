package app.model

/**
 * Action picked by a link of the consent layer: deny all, accept all, or open the second layer
 * (MORE). ConsentCallback.onSettingsUpdate takes it.
 */
enum class SettingsType {
    ACCEPT_ALL,
    DENY_ALL,
    MORE,
}
