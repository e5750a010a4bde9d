/*
 * Bundles several no-argument lookups behind one supplier type. Each call casts the stored source
 * to the type its kind expects and returns a result: a view, a reflected receiver type, an
 * iterator, a built-in type, a string array or the source itself. Nothing is cached, so every
 * invoke repeats its lookup or computation.
 */
package app.ui.consent

import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.UCToggle
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import components.ControllerView
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import it.appideas.totaldownloader.R
import java.lang.reflect.Type
import migration.MigrationVersion
import migration.VersionInfo
import modules.ModuleHolder
import reflection.JavaTypes
import reflection.ReceiverRef
import reflection.ReflectionError

// Supplier whose computed value from [source] is selected by [kind].
class ValueProvider(
    val source: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Kinds above 5 or below 0 return the source as a list. A source of the wrong type for its
        // kind throws ClassCastException.
        when (kind) {
            0 -> {
                val footer = source as UCSecondLayerFooter
                return footer.findViewById<UCToggle>(R.id.ucFooterSwitch)
            }
            1 -> {
                val receiver = source as ReceiverRef
                val ownerDescriptor = receiver.descriptor()
                val callable = receiver.callable
                val anyType: Type?
                // Inherited fake overrides take the receiver type from their containing class.
                if (ownerDescriptor is ReceiverParameterDescriptor &&
                    JavaTypes.getOwnerClassDescriptor(callable.member()) == ownerDescriptor &&
                    callable.member().kind == CallableMemberDescriptor.Kind.FAKE_OVERRIDE
                ) {
                    val containingDeclaration = callable.member().containingDeclaration()
                    // The containing declaration must be a class descriptor here; any other
                    // descriptor fails this cast.
                    anyType = JavaTypes.toJavaType(containingDeclaration as ClassDescriptor)
                    if (anyType == null) {
                        throw ReflectionError(
                            "Cannot determine receiver Java type of inherited declaration: $ownerDescriptor"
                        )
                    }
                } else {
                    // Gives null when the type map has no entry for the receiver key, and a stored
                    // value that is not a Type fails the cast.
                    anyType = callable.typeMap().map()[receiver.key] as Type?
                }
                return anyType
            }
            2 -> {
                val children = source as Iterable<*>
                // Each invoke asks the iterable for a new iterator.
                return children.iterator()
            }
            3 -> {
                val holder = source as ModuleHolder
                return holder.moduleDescriptor.builtIns.anyType
            }
            4 -> {
                val view = source as ControllerView
                return view.findViewById<UCTextView>(R.id.ucControllerIdLabel)
            }
            5 -> {
                val versionInfo = source as VersionInfo
                // Ten is only the initial capacity, and the list grows past it. Entries run in
                // this order: the primary name, an optional migration entry, then one entry per
                // annotation in map order, each annotation value cast to MigrationVersion. For
                // example, version 3 under migration and annotation A at version 2 add
                // "3under-migration:" and "@A:2".
                val entries = buildList<String>(10) {
                    add(versionInfo.primary.name)
                    versionInfo.underMigration?.let { add("${it.version}under-migration:") }
                    for ((name, migration) in versionInfo.annotations.entries) {
                        add("@$name:${(migration as MigrationVersion).version}")
                    }
                }
                return entries.toTypedArray()
            }
            else -> {
                // The cast neither copies the list nor checks its element types.
                return (source as List<*>)
            }
        }
    }
}
