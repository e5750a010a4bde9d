/*
 * Pairs a service id with a map of boolean values by key.
 */
package app.model

data class PredefinedUIDecision(
    val serviceId: String,
    val values: Map<String, Boolean>
) {
    companion object
}
