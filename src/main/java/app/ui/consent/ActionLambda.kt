/*
 * Packs eight single-argument behaviours and a default into one function object: construction
 * fixes a target and a kind, and each invoke casts the argument and the target to the types that
 * kind expects before acting. The cases set a footer's expansion, fill a shared JsonElement
 * holder, and report action results through a presenter. Others forward to wrapped functions or a
 * consent callback, test a pattern against text, collect strings, or resolve class descriptors by
 * index. Nothing is kept between calls beyond what the target itself holds.
 */
package app.ui.consent

import app.intent.ActionResult
import app.intent.ExpansionState
import app.intent.SecondLayerPresenter
import callbacks2.ConsentCallback
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import kotlin.reflect.jvm.internal.impl.descriptors.findClassifierAcrossModuleDependencies
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.getClassId
import matching.KMatchers
import patterns.Matcher
import providers.ProviderHolder

// Single-argument function whose behaviour on [target] is selected by [kind].
class ActionLambda(
    val target: Any,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Kinds outside 0 to 7, negatives included, reach the else branch. A target or argument of
        // the wrong type for its kind throws ClassCastException on invoke, not on construction.
        when (kind) {
            0 -> {
                val isExpanded = p1 as Boolean
                val footer = target as UCSecondLayerFooter
                return footer.f.setExpanded(isExpanded)
            }
            1 -> {
                val element = p1 as JsonElement
                val ref = target as Ref.ObjectRef<JsonElement>
                // The holder is shared with whoever created it, who reads element afterwards; each
                // call overwrites the previous value.
                ref.element = element
                return Unit
            }
            2 -> {
                val action = p1 as ActionResult
                val presenter = target as SecondLayerPresenter
                // Results that are neither an error nor ExpandedResult are ignored, and
                // notifyExpanded is sent before the state becomes EXPANDED.
                if (action is ActionResult.ErrorResult) {
                    presenter.resolver
                        .send("notifyError", action.message, action.details)
                } else if (action == ActionResult.ExpandedResult) {
                    presenter.resolver.send("notifyExpanded")
                    presenter.state = ExpansionState.EXPANDED
                }
                return Unit
            }
            3 -> {
                val accountType = p1 as String
                // Generic types are erased, so this cast checks only that target is a one-argument
                // function.
                val function = target as (String) -> Unit
                function.invoke(accountType)
                return Unit
            }
            4 -> {
                // The argument is ignored in this case.
                val function = target as () -> Any?
                return function.invoke()
            }
            5 -> {
                val className = p1 as Matcher
                val sequence = target as CharSequence
                return KMatchers.containsMatch(sequence, className)
            }
            6 -> {
                val javaType = p1 as String
                val javaTypes = target as ArrayList<String>
                // The list is not deduplicated, so repeated strings are appended again.
                javaTypes.add(javaType)
                return Unit
            }
            7 -> {
                // A fractional number is truncated, so 2.7 gives index 2.
                val i = (p1 as Number).toInt()
                val providerHolder = target as ProviderHolder
                val factory = providerHolder.factory
                val key: ClassId = factory.nameResolver.getClassId(i)
                // Local class ids are deserialized by the components. Other ids are looked up
                // across the module's dependencies instead.
                return if (key.isLocal) {
                    factory.components.deserializeClass(key)
                } else {
                    factory.components.moduleDescriptor.findClassifierAcrossModuleDependencies(key)
                }
            }
            else -> {
                val isChecked = p1 as Boolean
                val onToggleCallback = target as ConsentCallback
                onToggleCallback.onToggle(isChecked)
                return Unit
            }
        }
    }
}
