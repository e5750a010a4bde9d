/*
 * Holds a PublicKeySource and lazily derives mediatorName from it: the variant's name, or else
 * "predefined" or "custom" depending on isPredefinedUI.
 */
package consent.ui

import mediator.PublicKeySource

internal abstract class PredefinedUiHolder (val predefinedUIMediator: PublicKeySource) {
	val mediatorName by lazy {
		predefinedUIMediator.variant()?.name ?: if (predefinedUIMediator.isPredefinedUI()) "predefined" else "custom"
	}

	abstract fun buildContent (): ConsentContent
}
