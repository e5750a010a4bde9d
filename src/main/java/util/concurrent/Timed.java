/*
 * Pairs a value with a timestamp and its TimeUnit, and compares and hashes by all three; the unit
 * must be non-null, while the value may be null.
 */
package util.concurrent;

import java.util.concurrent.TimeUnit;

import io.reactivex.internal.functions.ObjectHelper;

public final class Timed< T > {
	public final T value;
	public final long time;

	public final TimeUnit unit;

	public Timed( final T value, final long time, final TimeUnit unit ) {
		this.value = value;
		this.time = time;
		ObjectHelper.requireNonNull( unit, "unit is null" );
		this.unit = unit;
	}

	@Override
	public final boolean equals( final Object o ) {
		boolean result;
		if( o instanceof Timed ) {
			final Timed other = (Timed) o;
			final Object otherValue = other.value;
			if( ObjectHelper.equals( this.value, otherValue ) && this.time == other.time && ObjectHelper.equals(
				this.unit,
				other.unit
			) ) {
				result = true;
				return result;
			}
		}

		result = false;
		return result;
	}

	@Override
	public final int hashCode() {
		final T value = this.value;
		final int valueHash;
		if( value != null ) {
			valueHash = value.hashCode();
		} else {
			valueHash = 0;
		}

		final long time = this.time;
		// Example: a null value with time 5 gives (0*31 + 5)*31 = 155 plus the unit's hash; the
		// time is folded with a 31-bit shift before mixing.
		return ( ( ( valueHash * 31 + (int) ( time ^ time >>> 31 ) ) * 31 ) + this.unit.hashCode() );
	}

	@Override
	public final String toString() {
		return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + ']';
	}
}
