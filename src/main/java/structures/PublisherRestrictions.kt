package structures

/**
 * The publisher's restrictions: for each restriction key ("purposeId-restrictionTypeId"), the vendors it applies to.
 */
class PublisherRestrictions(val tcModel: TcModel?) {

    val vendorIdsByKey: MutableMap<String, BitVector> = LinkedHashMap()

    /**
     * The restrictions on the given vendor, or all of them for null, in key order.
     */
    fun restrictionsFor(vendorId: Int?): List<PurposeRestriction> {
        return vendorIdsByKey.filter { vendorId == null || it.value.get(vendorId) }.keys.map { key ->
            val (purposeId, typeId) = key.split("-").map { it.toInt() }
            PurposeRestriction(purposeId, RestrictionType.values().first { it.id == typeId })
        }
    }
}
