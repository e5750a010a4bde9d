/*
 * Holds text for the processing location and third-party countries.
 */
package app.model

data class PredefinedUIDataDistribution(
  val processingLocation: String,
  val thirdPartyCountries: String
)
