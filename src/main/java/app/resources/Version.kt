package app.resources

/**
 * Version number represented as an array of stepwise integers,
 * like `1.2.2` represented as `1, 2, 2`, and `3.5.1.3` as `3, 5, 1, 3`.
 */
abstract class Version (vararg numbers: Int) {

	/** Breakdown of the version identifier into sequential numbers. */
	val parts: IntArray = numbers

	/** Major version number, or -1 if absent. */
	val major: Int    = numbers.getOrNull(0) ?: -1

	/** Minor version number, or -1 if absent. */
	val minor: Int    = numbers.getOrNull(1) ?: -1

	/** Patch version number, or -1 if absent. */
	val patch: Int    = numbers.getOrNull(2) ?: -1

	/** List of additional sub-patch version numbers, or empty if absent. */
	val extras: List<Int> = if (numbers.size > 3) numbers.asList().subList(3, numbers.size).toList() else emptyList()

	/** Checks if the version is at least the specified values. */
	fun isAtLeast (major: Int, minor: Int, patch: Int): Boolean {
		// compare major first:
		if (this.major > major) return true
		if (this.major < major) return false
		// major digits match
		// now we compare minor:
		if (this.minor > minor) return true
		if (this.minor < minor) return false
		// minor digits match
		// patch is the last thing we compare
		if (this.patch < patch) return false
		return true
	}

	/** Checks whether this version is compatible with [ourVersion]. */
	fun isCompatibleWith (ourVersion: Version):Boolean {
		val theirMinor  = this.minor
		val ourMinor    = ourVersion.minor
		val ourMajor    = ourVersion.major
		return when {
			// Major 0 needs an exact minor match: 0.3 fits only 0.3. Otherwise the majors must
			// match and their minor must not exceed ours: 1.2 fits 1.5 but not 1.1.
			this.major == 0 -> (ourMajor == 0) && (theirMinor == ourMinor)
			this.major == ourMajor -> theirMinor <= ourMinor
			else -> false
		}
	}

	/** Compares two version instances for equality of the number segments. */
	final override fun equals (other: Any?): Boolean {
		// Needs the exact same runtime class, so two subclasses with the same numbers are never
		// equal.
		return if (other == null || this::class.java != other::class.java)
			false
		else
			(other as Version).let { comp ->
				(major == comp.major) && (minor == comp.minor) && (patch == comp.patch) && (extras == comp.extras)
			}
	}

	/** Generates a hash code from the standard numbers. */
	final override fun hashCode (): Int {
		// Uses the same fields as equals, so equal versions hash alike; absent parts count as -1.
		var h = major
		h += 31 * h + minor
		h += 31 * h + patch
		h += 31 * h + extras.hashCode()
		return h
	}

	/** Dot-separated list of the version numbers, or "unknown" if no version info is available. */
	final override fun toString (): String =
		parts.takeWhile { it != -1 }.let { if (it.isEmpty()) "unknown" else it.joinToString(".") }
}
