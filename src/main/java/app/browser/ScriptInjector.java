package app.browser;

/**
 * Supplies the scripts a tab injects into its pages and the user agent rules for them. Tabs
 * receive one through their constructor; UserScriptInjector is the implementation.
 */
public interface ScriptInjector {
}
