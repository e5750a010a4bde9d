package consent.serialization

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

/** Predefined description lambda that performs no operation. */
val NoOpDescriptionLambda = { _: FunctionDescriptor -> null }
