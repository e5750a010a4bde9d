/*
 * Holds an immutable decision on one vendor. Consent is reported as selected and
 * legitimate-interest consent as active, and two instances are equal when the id and both nullable
 * flags match.
 */
package selection

/**
 * Describes user consent on vendors and the ID of each vendor.
 */
class TcfUserDecisionOnVendor(
    override val id: Int,
    val consent: Boolean?,
    val legitimateInterestConsent: Boolean?,
) : ToggleableItem, SelectableItem {

    override fun getActive(): Boolean? = legitimateInterestConsent

    override fun getSelected(): Boolean? = consent

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TcfUserDecisionOnVendor) return false

        if (id != other.id) return false
        if (consent != other.consent) return false
        if (legitimateInterestConsent != other.legitimateInterestConsent) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash mixes in the id, then consent, then legitimate-interest consent, each
        // multiplied by 31, with null counting as 0, so objects that are equal hash alike.
        var result = id
        result = 31 * result + (consent?.hashCode() ?: 0)
        result = 31 * result + (legitimateInterestConsent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TCFUserDecisionOnVendor(id=$id, consent=$consent, legitimateInterestConsent=$legitimateInterestConsent)"
    }
}
