package app.model

/**
 * One service of the legacy settings, with the members its users read: the service id, the data
 * processor id, the slug of its category, the user's consent for it (status and history), whether
 * its switch is disabled, whether the second layer hides it, and the list of ids that
 * ServiceIdsExtractor hands out.
 */
data class ServiceItem(
    val id: String,
    val processorId: String,
    val categorySlug: String,
    val consent: LegacyConsent,
    val disabled: Boolean,
    val isHidden: Boolean,
    val ids: List<String>,
)
