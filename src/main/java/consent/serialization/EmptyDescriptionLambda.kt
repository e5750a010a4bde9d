/*
 * A description callback that ignores its FunctionDescriptor and always returns null.
 */
package consent.serialization

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

val EmptyDescriptionLambda = { _: FunctionDescriptor -> null }
