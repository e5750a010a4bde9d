/*
 * Holds a button label, an optional link and optional storage entries.
 */
package app.model

data class PredefinedUIStorageInformationButtonInfo constructor(
  val label: String,
  val url: String?,
  val deviceStorage: List<PredefinedUIDeviceStorageContent>?
)
