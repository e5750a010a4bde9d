package selection

/**
 * Describes user consent on special features and the ID of
 * each special feature.
 */
class TcfUserDecisionOnSpecialFeature : SelectableItem {

    /**
     * This field is the identity used by equals, hashCode and toString. The inherited id always
     * throws.
     */
    var specialFeatureId: Int = 0

    /*
     * `true` or `false` accepts or denies consent to the special feature
     */
    var consent: Boolean? = null

    // Always throws.
    override val id: Int
        get() = throw NullPointerException()

    // Always throws.
    override fun getSelected(): Boolean? = throw NullPointerException()

    /**
     * Equality compares specialFeatureId and consent only.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TcfUserDecisionOnSpecialFeature) return false

        if (specialFeatureId != other.specialFeatureId) return false
        if (consent != other.consent) return false

        return true
    }

    /**
     * A null consent hashes as 0.
     */
    override fun hashCode(): Int {
        var result = specialFeatureId
        result = 31 * result + (consent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TCFUserDecisionOnSpecialFeature(id=$specialFeatureId, consent=$consent)"
    }
}
