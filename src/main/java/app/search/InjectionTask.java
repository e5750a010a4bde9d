package app.search;

import android.webkit.WebView;

/**
 * Injects the user scripts into one page once its load has finished. A frame handling script
 * fetched for this load replaces the one loaded from the assets before the injection runs.
 */
public final class InjectionTask {

    public final UserScriptInjector injector;
    public final String url;
    public final WebView webView;
    /**
     * The fetched frame handling script, or null to keep the current one.
     */
    public volatile String script;

    public InjectionTask(UserScriptInjector injector, String url, WebView webView) {
        this.injector = injector;
        this.url = url;
        this.webView = webView;
    }

    /**
     * Runs the injection. injectInto moves the evaluation to the main thread, so this may be called
     * from a network thread.
     */
    public void inject() {
        String fetched = script;
        if (fetched != null && fetched.length() > 0) {
            injector.iframesScript = fetched;
        }
        injector.injectInto(webView);
    }
}
