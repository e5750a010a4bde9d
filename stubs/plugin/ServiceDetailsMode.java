/**
 * Stand-in for plugin.ServiceDetailsMode (consent SDK setting, minified package): how much of a
 * service's details the second layer shows, the SHORT selection or the FULL list.
 */
package plugin;

public enum ServiceDetailsMode {
    SHORT,
    FULL
}
