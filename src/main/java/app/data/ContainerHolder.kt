/*
 * Wraps one untyped target whose real type is set by the constructor used, and each method casts
 * target to the one type it needs: a HashMap of s_2 values, a LinkedHashMap of JsonElement, a
 * LinkedList, Annotations, an EventDispatcher, a lazy Java package provider, or a
 * KDeclarationContainerImpl for the descriptor visitor. A method called on a target of another
 * type fails with ClassCastException. flushEvents fills the HashMap through getOrCreateState, and
 * countEvents sums what it holds. These three methods and getStateKeys all synchronize on the
 * holder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.data

import android.util.SparseArray

import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KMutableProperty2Impl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl

import com.facebook.appevents.c_2
import com.facebook.appevents.s_2

import core.EventDispatcher

import events.EventSink

import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

import java.util.LinkedList

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

import com.google.android.exoplayer2.source.MediaSourceEventListener

import app.analytics2.i

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass

import p2.a_2 as CrashGuard

open class ContainerHolder : ItemQueue, DeclarationDescriptorVisitor<Any?, Any?>, kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated, EventSink, MediaSourceEventListener {
    /**
     * Set by a constructor and read by every method. It is a public JVM field, so outside code can
     * also replace it, after which methods that expect the old type fail.
     */
    @JvmField
    var target: Any? = null

    /**
     * Valid only when target is a LinkedHashMap of String to JsonElement, such as one made by the
     * Int constructor with a kind other than 4, 8 or 12 and filled through putElement.
     */
    fun toJsonObject(): JsonObject {
        val t = target as LinkedHashMap<String, JsonElement>
        return JsonObject(t)
    }

    constructor(container: KDeclarationContainerImpl) {
        target = container
    }

    /**
     * Leaves target null, so every casting method fails until target is assigned.
     */
    constructor()
    constructor(o: Any?) {
        target = o
    }

    constructor(annotations: Annotations) {
        target = annotations
    }

    // The kind selects the backing store this holder wraps.
    constructor(kind: Int) {
        // Example: kind 4 gives the HashMap used by the event methods, 8 gives the LinkedList used
        // by the queue methods, 12 gives a SparseArray, and 0 or any other value gives a
        // LinkedHashMap for the JSON methods.
        target = when (kind) {
            4 -> HashMap<Any?, Any?>()
            8 -> LinkedList<Any?>()
            12 -> SparseArray<Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * Each state is also locked on its own. A state for which CrashGuard.b returns true adds 0
     * without being read. If reading state.c throws, the throwable goes to CrashGuard.a and that
     * state adds 0, so one failing state does not stop the sum. Example: sizes 2 and 0 plus one
     * throwing state give 2.
     */
    @Synchronized
    fun countEvents(): Int {
        var count = 0
        for (state in (target as HashMap<*, s_2>).values) {
            val size = synchronized(state) {
                if (CrashGuard.b(state)) {
                    0
                } else {
                    try {
                        state.c.size
                    } catch (e: Throwable) {
                        CrashGuard.a(state, e)
                        0
                    }
                }
            }
            count += size
        }
        return count
    }

    /**
     * On a miss, a state is built from i.a() only when settings exist for that context, and it is
     * then stored under key so later calls return the same object. With null settings nothing is
     * cached and null is returned, so the next call tries again.
     */
    @Synchronized
    fun getOrCreateState(key: com.facebook.appevents.a_2): s_2? {
        var result = (target as HashMap<com.facebook.appevents.a_2, s_2>)[key]
        if (result == null) {
            val context = i.a()
            val settings = com.facebook.internal.a_2.a_3.a(context)
            result = if (settings != null) s_2(settings, com.facebook.appevents.i.a(context))
            else null
        }
        return if (result == null) {
            null
        } else {
            (target as HashMap<com.facebook.appevents.a_2, s_2>)[key] = result
            result
        }
    }

    /**
     * Returns the map's live key view, not a copy. The lock covers only this call, not later
     * iteration.
     */
    @Synchronized
    fun getStateKeys(): Set<*> {
        return (target as HashMap<*, *>).keys
    }

    /**
     * For each entry of r.a, gets or creates the key's state and passes it every event in list
     * order. The nested getOrCreateState call takes the same monitor again, which works because
     * JVM monitors are reentrant.
     */
    @Synchronized
    fun flushEvents(r: com.facebook.appevents.r_2) {
        var keySet: Set<Map.Entry<com.facebook.appevents.a_2, List<c_2>>>? = null
        // If CrashGuard.b returns true for r, or reading r.a throws, keySet stays null and the
        // elvis return below exits without touching any state.
        if (!CrashGuard.b(r)) {
            try {
                keySet = r.a.entries
            } catch (e: Throwable) {
                CrashGuard.a(r, e)
            }
        }

        for ((accessToken, value) in keySet ?: return) {
            val appEventCollection = getOrCreateState(accessToken)
            // Entries whose state cannot be built are skipped, so their events are dropped.
            if (appEventCollection != null) {
                for (event in value) {
                    appEventCollection.a(event)
                }
            }
        }
    }

    /**
     * Returns the element previously stored under key, or null when the key is new.
     */
    fun putElement(key: String, element: JsonElement): JsonElement? =
        (target as LinkedHashMap<String, JsonElement>).put(key, element)

    /**
     * A top-level class is looked up in the first package fragment of its fqName's parent, and a
     * null fqName gives null. A nested class first resolves its outer class recursively, then
     * looks up its simple name in the outer class's inner-classes scope. Example: for
     * a.b.Outer.Inner, Outer is found in package a.b and Inner in Outer's scope. Any null step, or
     * a classifier that is not a ClassDescriptor, gives null.
     */
    fun findClassDescriptor(kClass: JavaClass): ClassDescriptor? {
        val fqName = kClass.fqName
        val outerClass = kClass.outerClass
        if (outerClass == null) {
            val packageFragment = (target as kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider).getPackageFragments((fqName ?: return null).parent()).firstOrNull()
            return packageFragment?.let { it.`findClassifierByJavaClass$descriptors_jvm`(kClass) }
        }
        val scope = findClassDescriptor(outerClass)?.unsubstitutedInnerClassesScope
        val classifier = scope?.getContributedClassifier(kClass.name, kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation.FROM_JAVA_LOADER)
        return classifier as? ClassDescriptor
    }

    /**
     * Only function and property visits produce a value. This visit and the other non-function,
     * non-property visits return null.
     */
    override fun visitValueParameterDescriptor(p0: ValueParameterDescriptor, p1: Any?): Any? = null

    override fun visitTypeParameterDescriptor(p0: TypeParameterDescriptor, p1: Any?): Any? = null

    /**
     * Constructors, getters and setters are routed here, so each becomes a KFunctionImpl bound to
     * the container target.
     */
    override fun visitConstructorDescriptor(p0: ConstructorDescriptor, p1: Any?): Any? = visitFunctionDescriptor(p0, p1)

    override fun visitPropertyGetterDescriptor(p0: PropertyGetterDescriptor, p1: Any?): Any? = visitFunctionDescriptor(p0, p1)

    override fun visitPropertySetterDescriptor(p0: PropertySetterDescriptor, p1: Any?): Any? = visitFunctionDescriptor(p0, p1)

    override fun visitTypeAliasDescriptor(p0: TypeAliasDescriptor, p1: Any?): Any? = null

    override fun visitReceiverParameterDescriptor(p0: ReceiverParameterDescriptor, p1: Any?): Any? = null

    override fun visitPackageFragmentDescriptor(p0: kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor, p1: Any?): Any? = null

    override fun visitFunctionDescriptor(p0: FunctionDescriptor, p1: Any?): Any? =
        kotlin.reflect.jvm.internal.KFunctionImpl(target as KDeclarationContainerImpl, p0)

    /**
     * Counts the dispatch and extension receivers, then uses isVar to choose between the mutable
     * and read-only variants. Example: a var declared as an extension inside a class has count 2
     * and becomes KMutableProperty2Impl, while a top-level val has count 0 and becomes
     * KProperty0Impl.
     */
    override fun visitPropertyDescriptor(p0: PropertyDescriptor, p1: Any?): Any? {
        var typeArguments = 0
        if (p0.dispatchReceiverParameter != null) {
            typeArguments++
        }
        if (p0.extensionReceiverParameter != null) {
            typeArguments++
        }
        return if (p0.isVar) when (typeArguments) {
            0 -> kotlin.reflect.jvm.internal.KMutableProperty0Impl<Any?>(target as KDeclarationContainerImpl, p0)
            1 -> KMutableProperty1Impl<Any?, Any?>(target as KDeclarationContainerImpl, p0)
            2 -> KMutableProperty2Impl<Any?, Any?, Any?>(target as KDeclarationContainerImpl, p0)
            else -> throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError("Unsupported property: $p0")
        } else when (typeArguments) {
            0 -> KProperty0Impl<Any?>(target as KDeclarationContainerImpl, p0)
            1 -> KProperty1Impl<Any?, Any?>(target as KDeclarationContainerImpl, p0)
            2 -> KProperty2Impl<Any?, Any?, Any?>(target as KDeclarationContainerImpl, p0)
            else -> throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError("Unsupported property: $p0")
        }
    }

    override fun visitModuleDeclaration(p0: kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor, p1: Any?): Any? = null

    override fun visitPackageViewDescriptor(p0: PackageViewDescriptor, p1: Any?): Any? = null

    override fun visitClassDescriptor(p0: ClassDescriptor, p1: Any?): Any? = null

    override fun getAnnotations(): Annotations = target as Annotations

    /**
     * The queue methods need a LinkedList target, such as kind 8. add appends at the tail, while
     * peek and remove work at the head, so items leave in the order they were added.
     */
    override fun add(element: Any?) {
        (target as LinkedList<Any?>).add(element)
    }

    override fun peek(): Any? = (target as LinkedList<*>).peek()

    /**
     * Unlike peek, which returns null on an empty list, this throws NoSuchElementException.
     */
    override fun remove() {
        (target as LinkedList<*>).remove()
    }

    override fun size(): Int = (target as LinkedList<*>).size

    /**
     * Forwards the int unchanged to the EventDispatcher held as target.
     */
    override fun onEvent(arg: Int) {
        (target as EventDispatcher).dispatch(arg)
    }
}
