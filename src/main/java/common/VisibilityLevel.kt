package common

abstract class VisibilityLevel constructor(name: String, opt_hidden: Boolean) {

    /**
     * Gets a string representation of this VisibilityLevel.
     */
    open val name: String

    val isHidden: Boolean

    init {
        this.name = name
        this.isHidden = opt_hidden
    }

    /**
     * Returns `this` unless a subclass maps itself to another level.
     */
    open fun resolve(): VisibilityLevel {
        return this
    }

    /**
     * Computes the rank difference between this level and the given level, or `null` if either level
     * has no rank or both ranks are equal.
     */
    open fun distanceTo(visibility: VisibilityLevel): Int? =
        if (this === visibility) {
            0
        } else {
            val currentRank: Int? = VisibilityRanks.ranks.get(this)
            val newRank: Int? = VisibilityRanks.ranks.get(visibility)
            // Distinct levels with equal rank give null, not 0; only the same instance gives 0.
            if (currentRank == null || newRank == null || currentRank == newRank) {
                null
            } else {
                // Positive when this level ranks higher, e.g. ranks 3 and 1 give 2.
                currentRank - newRank
            }
        }

    /**
     * Returns a String representation of this VisibilityLevel.
     */
    final override fun toString(): String {
        return name
    }
}
