/**
 * Stand-in for the consent SDK's history of one service as the layers show it (app.model): its
 * entries, oldest first, and whether the service has consent now.
 */
package app.model

data class ConsentHistory(val entries: List<ConsentHistoryEntry>, val hasConsent: Boolean)

/** One shown history line: the decision, its text and its date. */
data class ConsentHistoryEntry(val status: Boolean, val text: String, val date: String)
