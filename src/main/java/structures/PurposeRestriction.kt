package structures

/**
 * One restriction of a purpose; its key names the vendor set it applies to.
 */
class PurposeRestriction(val purposeId: Int?, val restrictionType: RestrictionType) {

    fun key(): String = "$purposeId-${restrictionType.id}"
}
