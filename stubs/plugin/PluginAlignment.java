/**
 * Stand-in for the consent SDK's header alignment setting (plugin.PluginAlignment), as the
 * configuration gives it; the first layer maps it one to one onto app.consent.Alignment.
 */
package plugin;

public enum PluginAlignment {
    START,
    CENTER,
    END
}
