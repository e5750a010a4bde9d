package loaders;

/**
 * The result one load stage hands to the next.
 */
public final class LoadResult {
}
