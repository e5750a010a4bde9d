package tcf.encoding

/**
 * How a vendor section lists its ids: one bit per id, or ranges of ids.
 */
enum class VectorEncodingType {
    Bitfield,
    Range,
}
