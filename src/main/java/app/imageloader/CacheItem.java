/*
 * Mutable record for one parsed entry of the cache list, filled by ImageLoader.buildCachePaths.
 */
package app.imageloader;

public final class CacheItem {
    public String cachePath;
    public String urlPath;
    public int fileType;
}
