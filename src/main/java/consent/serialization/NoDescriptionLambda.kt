/*
 * A description callback that discards its FunctionDescriptor argument and always yields null.
 */
package consent.serialization

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

val NoDescriptionLambda = { _: FunctionDescriptor -> null }
