/*
 * Pairs the list of available UI languages with the currently selected language.
 */
package app.model

data class PredefinedUILanguageSettings(
    val available: List<PredefinedUILanguage>,
    val selected: PredefinedUILanguage,
)
