package tcf.encoding

import structures.PublisherRestrictions
import structures.RestrictionType
import kotlin.math.max

class PurposeStringMapper {
    companion object {
        /**
         * Maps each purpose id to the lowest restriction type id found for it,
         * repeated once per vendor id up to the highest restricted vendor id
         *
         * @param value PublisherRestrictions Vector of restriction information
         * @return LinkedHashMap
         *
         */
        fun buildLimitMap(value: PublisherRestrictions): LinkedHashMap<Int, String> {
            val limitMap = LinkedHashMap<Int, String>()
            // Stays 0 when no key has vendors, which leaves every purpose mapped to "".
            var maxVendorId = 0
            value.vendorIdsByKey.forEach {
                it.value.values.maxOrNull()?.let { vendor ->
                    maxVendorId = max(vendor, maxVendorId)
                }
            }

            // Purpose count comes from the model, or 11 when the model or its purposes are null.
            for (purpose in 1..(value.tcModel?.purposes?.size ?: 11)) {
                val list: MutableList<RestrictionType> = mutableListOf()
                for (vendor in 1..maxVendorId) {
                    var max: RestrictionType? = null
                    value.restrictionsFor(vendor).forEach {
                        // For each vendor, keeps the restriction type with the lowest ordinal for
                        // this purpose.
                        if (it.purposeId == purpose && (max == null || max!!.ordinal > it.restrictionType.ordinal)) {
                            max = it.restrictionType
                        }
                    }
                    max?.let { list.add(it) }
                }

                val listChar = list.minByOrNull { it.id }

                // For example, id 1 with a highest vendor id of 3 gives "111".
                val limit = if (listChar == null) "" else listChar.id.toString().repeat(maxVendorId)

                limitMap[purpose] = limit
            }

            return limitMap
        }
    }
}
