package selection

/**
 * Describes user consent on vendors, purposes, and special
 * purposes. Each object contains a unique ID as well as a boolean.
 *
 * Boolean values are as follows:
 * a) `true` means the user accepts this vendor/purpose/special
 * feature.
 * b) `false` means the user denies this vendor/purpose/special
 * feature.
 */

class TcfUserDecisions(
    val purposes: List<TcfUserDecisionOnPurpose>?,
    val specialFeatures: List<TcfUserDecisionOnSpecialFeature>?,
    val vendors: List<TcfUserDecisionOnVendor>?,
) {

    /**
     * Lists compare element by element and in order. A null list is not equal to an empty one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TcfUserDecisions) return false

        if (purposes != other.purposes) return false
        if (specialFeatures != other.specialFeatures) return false
        if (vendors != other.vendors) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes as 0, which matches equals.
        var result = purposes?.hashCode() ?: 0
        result = 31 * result + (specialFeatures?.hashCode() ?: 0)
        result = 31 * result + (vendors?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TCFUserDecisions(purposes=$purposes, specialFeatures=$specialFeatures, vendors=$vendors)"
    }
}
