package consent.serialization

import descriptors.FunctionDescriptor

/**
 * Ignores the descriptor and always yields null, the default for list rules.
 */
val EmptyDescriptionLambda = { _: FunctionDescriptor -> null }
