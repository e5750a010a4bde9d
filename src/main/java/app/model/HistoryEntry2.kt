/*
 * Value holder for one history row: decision status, decision text, formatted date.
 */
package app.model

data class PredefinedUIHistoryEntry(
    val status: Boolean,
    val decisionText: String,
    val formattedDate: String
)
