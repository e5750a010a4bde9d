/**
 * Stand-in for the consent SDK's logo alignment (app.consent.Alignment): where the first layer's
 * logo sits horizontally. LogoState.Logo holds it.
 */
package app.consent;

public enum Alignment {
    START,
    CENTER,
    END
}
