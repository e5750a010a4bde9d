/*
 * Holds background and optional text values for a button's active, inactive and disabled states.
 */
package app.model

class PredefinedUIButtonBackgrounds(
  val activeBackground: String,
  val inactiveBackground: String,
  val disabledBackground: String,
  val activeText: String?,
  val inactiveText: String?,
  val disabledText: String?
)
