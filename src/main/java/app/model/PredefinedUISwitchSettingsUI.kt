/*
 * Describes one switch's id, label, disabled flag and value.
 */
package app.model

data class PredefinedUISwitchSettingsUI(
  val id: String,
  val label: String?,
  val disabled: Boolean,
  val currentValue: Boolean
) {
  constructor(service: ServiceItem) : this(service.disabled, service.consent.status)

  /**
   * Fills in id "consent" and a null label. The ServiceItem constructor delegates here with the
   * service's disabled flag and consent status.
   */
  constructor(disabled: Boolean, currentValue: Boolean) : this("consent", null, disabled, currentValue)
}
