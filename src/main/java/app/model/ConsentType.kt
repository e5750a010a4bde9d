package app.model

/**
 * Whether a recorded consent was given explicitly (by the user) or implicitly (by default), as
 * stored history names it.
 */
enum class ConsentType {
    EXPLICIT,
    IMPLICIT,
}
