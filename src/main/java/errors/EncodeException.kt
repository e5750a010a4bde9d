package errors

/**
 * Thrown when a value does not fit the bits a TC string field gives it.
 */
class EncodeException(message: String) : Exception(message)
