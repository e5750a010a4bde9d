/* Stand-in for kotlinx-serialization's internal parametrized cache entry (invented package
   serialcache): serializers already computed for one class, keyed by type argument list. */
package serialcache;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheEntry {
    public final ConcurrentHashMap<Object, Object> serializers = new ConcurrentHashMap<>();
}
