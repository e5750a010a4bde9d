/*
 * Wraps one c_2 value in a SelfSerializable subclass.
 */
package app.model

import com.usercentrics.sdk.models.settings.c_2
import consent.serialization.SelfSerializable

data class PredefinedUISingleServiceCardContent(
  val service: c_2
) : SelfSerializable(6)
