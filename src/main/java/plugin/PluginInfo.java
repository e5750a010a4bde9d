/*
 * Read-only description of a plugin: its name, description and version strings.
 */
package plugin;

public interface PluginInfo {
    String getName();

    String getDescription();

    String getVersion();
}
