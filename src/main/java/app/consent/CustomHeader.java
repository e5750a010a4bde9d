package app.consent;

/**
 * A header the host app may supply for the second consent layer in place of the default one.
 * Nothing in the app supplies one yet.
 */
public final class CustomHeader {
}
