package app.ui.consent;

/**
 * What the header of the second consent layer is drawn from.
 */
public interface HeaderViewModel {
}
