package core.types

/**
 * A whole number to be written as a fixed count of bits of a TC string.
 */
class BitNumber(val value: Int)
