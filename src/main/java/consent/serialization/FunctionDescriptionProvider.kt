/*
 * Supplies a fixed description for function descriptors: describe returns it unless isExcluded
 * reports the descriptor as excluded, in which case it returns null.
 */
package consent.serialization

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

interface FunctionDescriptionProvider {
	val description: String

	fun describe (functionDescriptor: FunctionDescriptor): String? =
		if (!isExcluded(functionDescriptor))
			description
		else
			null

	fun isExcluded (functionDescriptor: FunctionDescriptor): Boolean
}
