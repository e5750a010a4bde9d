package recycler;

/**
 * Layout settings for the native-ad rows that an ad-wrapping adapter (LoadingIndicator) mixes
 * into a list. The archive registers one with the defaults; the wrapper keeps it with its other
 * settings, and no default changes how a row is laid out.
 */
public final class ItemSpacing {
}
