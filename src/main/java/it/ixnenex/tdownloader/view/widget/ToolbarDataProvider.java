package it.ixnenex.tdownloader.view.widget;

/**
 * What the location bar needs from the browser: the current tab's url, loading a url in that tab
 * and handing focus back to it.
 */
public interface ToolbarDataProvider {
    /**
     * The url of the current tab, or null when there is none.
     */
    String getCurrentTabUrl();

    void onStartRequestLoadUrlOnCurrentTab(String url);

    void onRequestFocusOnCurrentTab();
}
