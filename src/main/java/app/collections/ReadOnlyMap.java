/*
 * A Map that also exposes some underlying object through getDelegate().
 */
package app.collections;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ReadOnlyMap<K, V> extends Map<K, V>, KMappedMarker {
    Object getDelegate();
}
