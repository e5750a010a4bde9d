/*
 * Describes a processing company by its name, address and data protection officer, all as strings.
 */
package app.model

data class PredefinedUIProcessingCompany(
    val address: String,
    val dataProtectionOfficer: String,
    val name: String
)
