/*
 * Wraps a single content string in a SelfSerializable subclass.
 */
package app.model

import consent.serialization.SelfSerializable

data class PredefinedUISimpleServiceContent(
  val content: String
): SelfSerializable(7)
