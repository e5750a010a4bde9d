package app.collections;

import java.util.AbstractSet;
import java.util.Set;

import kotlin.jvm.internal.markers.KMutableSet;

public abstract class AbstractCountedSet<E> extends AbstractSet<E> implements Set<E>, KMutableSet {
	/**
	 * Returns the number of elements in this set (its cardinality).
	 */
	public abstract int count();

	/**
	 * Final, so subclasses supply count() and AbstractSet methods reach it through size().
	 */
	@Override
	public final int size() {
		return count();
	}

}
