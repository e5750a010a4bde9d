/**
 * Stand-in for the Facebook SDK's AppEventsLogger (invented package codeless), named only as the
 * crash-shield key of event logging tasks.
 */
package codeless;

public final class EventLogger {
}
