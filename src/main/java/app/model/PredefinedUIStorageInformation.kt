/*
 * Pairs a title with an optional ArchiveItemBase button.
 */
package app.model

class PredefinedUIStorageInformation constructor(
  val title: String,
  val button: ArchiveItemBase?
)
