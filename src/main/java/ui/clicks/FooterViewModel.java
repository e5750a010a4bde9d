package ui.clicks;

/**
 * What the footer (the button area) of the second consent layer is drawn from.
 */
public interface FooterViewModel {
}
