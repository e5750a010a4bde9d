package errors

/**
 * Thrown when the bits of a TC string field cannot be read back.
 */
class DecodeException(message: String) : Exception(message)
