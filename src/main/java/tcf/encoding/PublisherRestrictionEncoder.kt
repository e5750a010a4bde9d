/*
 * Serializes a PublisherRestrictions object into a bit string: a 12-bit count, then for each
 * restriction entry a 6-bit purpose id, a 2-bit restriction type and a list of vendor entries. The
 * vendor ids stored under the entry's key are folded into runs of consecutive ids. Each run is
 * written as a single id or as a start/end pair of 16-bit fields, after a 12-bit entry count. When
 * the key map is empty or tcModel is null, only the 12-bit count is returned.
 */
package tcf.encoding

import core.types.BitNumber
import errors.EncodeException
import structures.PublisherRestrictions

@ExperimentalUnsignedTypes
@ExperimentalStdlibApi
class PublisherRestrictionEncoder {
    companion object {
        /**
         * encodePublisherRestrictionSection
         *
         * @param prVector PublisherRestrictions
         * @throws EncodeException
         * @return String
         *
         */
        @Throws(EncodeException::class)
        fun encodeRestrictions(prVector: PublisherRestrictions): String {
            val lengthNumEntries = 12
            val numRestrictions = prVector.vendorIdsByKey.size
            val strNumRestrictions = BinaryCodec.encode(BitNumber(numRestrictions), lengthNumEntries)

            var strPubRestrictions = strNumRestrictions

            val model = prVector.tcModel

            if (!prVector.vendorIdsByKey.isNullOrEmpty() && model != null) {
                /**
                 * Structure:
                 *  Repeat info about each restriction
                 *
                 */
                prVector.restrictionsFor(null).forEach { restrictionEntry ->
                    val purposeId = restrictionEntry.purposeId!!
                    val lenPurposeId = 6
                    strPubRestrictions += BinaryCodec.encode(BitNumber(purposeId), lenPurposeId)

                    val lenRestrictionType = 2
                    strPubRestrictions += BinaryCodec.encode(BitNumber(restrictionEntry.restrictionType.id), lenRestrictionType)

                    val key = restrictionEntry.key()
                    val vendors: List<Int> = prVector.vendorIdsByKey[key]?.values?.toList() ?: emptyList()

                    // oldVendorId holds the first id of the open run, and 0 means no run is open.
                    var numEntries = 0
                    var oldVendorId = 0
                    var strRangeEntries = ""

                    for (i in vendors.indices) {
                        val currentVendorId = vendors[i]

                        if (oldVendorId == 0) {
                            numEntries++
                            oldVendorId = currentVendorId
                        }

                        // The last id always closes the open run.
                        if (i != vendors.size - 1) {
                            val nextVendorId = vendors[i + 1]
                            val lastId = vendors[vendors.size - 1]

                            // the id directly after the current one, else the current id
                            var continuousStartId = currentVendorId;
                            // Scans the ids after the current one, up to the last vendor, and
                            // stops at the id directly after the current one.
                            for (j in currentVendorId + 1..lastId) {
                                if (j == currentVendorId + 1) {
                                    continuousStartId = j;
                                    break;
                                }
                            }

                            // A successor no greater than current+1 extends the run; for example
                            // [3,4,5,9] folds 3..5 into one range entry ("1", 3, 5) and leaves 9
                            // as a single entry ("0", 9), giving numEntries 2.
                            if (nextVendorId <= continuousStartId) {
                                continue
                            }
                        }

                        // A run that opened and closed on the same id is written as a single
                        // entry.
                        val isRange = currentVendorId != oldVendorId
                        strRangeEntries += BitChar.toBit(isRange)
                        strRangeEntries += BinaryCodec.encode(BitNumber(oldVendorId), 16)

                        if (isRange) {
                            // this entry has a range structure
                            strRangeEntries += BinaryCodec.encode(BitNumber(currentVendorId), 16)
                        }

                        // reset vendorId
                        oldVendorId = 0

                    }

                    // A key with no vendor ids still writes a zero 12-bit count and no entries.
                    strPubRestrictions += BinaryCodec.encode(BitNumber(numEntries), lengthNumEntries) + strRangeEntries
                }
            }

            return strPubRestrictions
        }
    }
}
