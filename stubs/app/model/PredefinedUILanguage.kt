// Stand-in for app.model.PredefinedUILanguage (consent SDK language of the predefined UI): the ISO code the storage keeps.
package app.model

data class PredefinedUILanguage(val code: String)
