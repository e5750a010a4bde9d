package selection

/**
 * Describes user consent on vendors, purposes, and special purposes.
 */
class TcfConsentDecision : ToggleableItem {

    /**
     * `true`, `false`, or `null`
     */
    var consent: Boolean? = null

    /**
     * ID of the vendor or purpose.
     */
    override var id: Int = 0

    /**
     * `true`, `false`, or `null`
     */
    var legitimateInterestConsent: Boolean? = null

    /**
     * Active state maps to legitimate interest and selected state maps to consent.
     */
    override fun getActive(): Boolean? = legitimateInterestConsent

    override fun getSelected(): Boolean? = consent

    /**
     * All three fields count toward equality. A null decision differs from false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TcfConsentDecision) return false

        if (consent != other.consent) return false
        if (id != other.id) return false
        if (legitimateInterestConsent != other.legitimateInterestConsent) return false

        return true
    }

    override fun hashCode(): Int {
        // A null decision hashes as 0, which matches equals.
        var result = consent?.hashCode() ?: 0
        result = 31 * result + id
        result = 31 * result + (legitimateInterestConsent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TCFConsentDecision(consent=$consent, id=$id, legitimateInterestConsent=$legitimateInterestConsent)"
    }
}
