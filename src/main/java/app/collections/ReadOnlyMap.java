package app.collections;

import java.util.Map;

import markers.MappedMarker;

/**
 * A Map that also exposes the object it wraps through getDelegate.
 */
public interface ReadOnlyMap<K, V> extends Map<K, V>, MappedMarker {
    Object getDelegate();
}
