package pf

/**
 * Button of a consent layer. Layers dispatch on the ordinal, so the order matters: accept all,
 * deny all, save, more (open the second layer), OK.
 */
enum class ButtonType {
    ACCEPT_ALL,
    DENY_ALL,
    SAVE,
    MORE,
    OK,
}
