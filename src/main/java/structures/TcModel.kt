package structures

/**
 * The parts of the consent model the publisher restriction encoding reads.
 */
class TcModel(
    val purposes: List<Int>?,
    val flexiblePurposeIds: Set<Int>?,
)
