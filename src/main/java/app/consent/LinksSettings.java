package app.consent;

/**
 * Link settings a consent layer passes on to its footer. The layers only hand them over; nothing
 * in the app reads a field of them yet.
 */
public final class LinksSettings {
}
