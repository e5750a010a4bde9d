package app.browser.tabs;

/**
 * A listener for focus changes of the URL field.
 */
public interface UrlFocusListener {

	/**
	 * Called when the focus of the URL field changes.
	 *
	 * @param hasFocus true if the field gained focus, false otherwise
	 */
	void onUrlFocusChange(boolean hasFocus);
}
