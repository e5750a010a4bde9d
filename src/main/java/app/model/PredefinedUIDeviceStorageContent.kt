/*
 * Holds a titled list of text entries about device storage.
 */
package app.model

data class PredefinedUIDeviceStorageContent(
  val title: String,
  val content: List<String>
)
