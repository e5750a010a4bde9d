/*
 * Carries a title, a description and one text value.
 */
package app.model

import consent.serialization.SelfSerializable

class LinkInfo(
  val title: String,
  val description: String,
  val value: String
) : SelfSerializable(6) {
  /**
   * Bullets each entry and separates entries with a blank line, so [a, b] gives "• a\n\n• b".
   */
  constructor(title: String, description: String, values: List<String>) : this(
    title,
    description,
    values.joinToString("\n\n") { illustration -> "• $illustration" }
  )
}
