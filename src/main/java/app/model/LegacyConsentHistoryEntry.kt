/*
 * Records one consent history entry: action, status, consent type, language and timestamp in
 * milliseconds.
 */
package app.model

data class LegacyConsentHistoryEntry(
    val action: FileSystemProvider,
    val status: Boolean,
    val type: ConsentType,
    val language: String,
    val timestampInMillis: Long,
)
