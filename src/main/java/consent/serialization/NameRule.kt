package consent.serialization

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.text.Regex
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Provides conditions for filtering a list of names.
 *
 * Provide a [name] to match a single name.
 * Alternatively, you can specify a [nameList] to match against multiple names from a list.
 * You can also provide filters via [additionalChecks] for more complex analysis.
 */
class NameRule (
	val name: Name?,
	val ruleSet: Regex?,
	val nameList: Collection<Name>?,
	val additionalChecks: (FunctionDescriptor) -> String?,
	vararg val checks: FunctionDescriptionProvider?
) {
	/**
	 * Single-name rule with no extra checks; ruleSet and nameList stay null.
	 */
	constructor (name: Name, checks: Array<FunctionDescriptionProvider?>):
			this(name, checks, NoDescriptionLambda)

	constructor (name: Name, checks: Array<FunctionDescriptionProvider?>, additionalChecks: (FunctionDescriptor) -> String?):
			this(name, null, null, additionalChecks, *checks)

	/**
	 * List rule with no extra checks; name and ruleSet stay null.
	 */
	constructor (nameList: Collection<Name>, checks: Array<FunctionDescriptionProvider?>):
			this(nameList, checks, EmptyDescriptionLambda)

	constructor (nameList: Collection<Name>, checks: Array<FunctionDescriptionProvider?>, additionalChecks: (FunctionDescriptor) -> String?):
			this(null, null, nameList, additionalChecks, *checks)

	/**
	 * Always throws NullPointerException after delegating, so this constructor never yields an
	 * instance.
	 */
	constructor () :
			this(null, null, null, NoDescriptionLambda) {
		throw NullPointerException()
	}
}
