package consent.serialization

import descriptors.FunctionDescriptor

/** Predefined description lambda that performs no operation. */
val NoOpDescriptionLambda = { _: FunctionDescriptor -> null }
