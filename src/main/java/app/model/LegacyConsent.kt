/*
 * Holds a consent's current boolean status alongside its list of history entries.
 */
package app.model

data class LegacyConsent(
    val history: List<LegacyConsentHistoryEntry>,
    val status: Boolean,
)
