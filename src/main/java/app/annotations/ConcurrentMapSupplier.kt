/*
 * Gathers static helpers that callers use one at a time, plus a small object that is both a Gson
 * map constructor and a Glide lifecycle. The helpers fall into groups. Some do
 * kotlinx.serialization lookups, where serializersForTypes builds the per-argument list that
 * createCollectionSerializer then indexes. Some are kotlin-reflect descriptor and type utilities:
 * starProjectionOf feeds makeTypeFromBounds, and both substituteTypeArguments and copySimpleType
 * go through replaceTypeArguments. The rest are coroutine and channel helpers. No helper keeps
 * state between calls, and the only stored value is the instance's kind; several helpers take bit
 * masks that choose between a caller's value and the existing one.
 */
package app.annotations

import kotlin.reflect.KType
import kotlinx.serialization.builtins.ListSerializer
import aq.h1_2
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import java.util.AbstractCollection
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Reflection
import app.http.UndeliveredElementException
import kotlinx.serialization.KSerializer
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import app.http.s_2
import pp.j0_2
import rp.r_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import app.model.ServiceItem
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

/**
 * Serves as a Gson object constructor that picks the map implementation from kind, and as a Glide
 * Lifecycle whose listeners are started the moment they are added.
 */
class ConcurrentMapSupplier(@JvmField val kind: Int) : ObjectConstructor<Any>, Lifecycle {

    /**
     * The body is empty, so calling this has no effect on the instance.
     */
    fun onDescriptor(descriptor: ClassId) {}

    /**
     * Calls onStart at once and keeps no reference to the listener, so no later lifecycle callback
     * can reach it through this object.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    /**
     * Each call returns a new, empty map. Only kind 3 gives a LinkedTreeMap. Every other value,
     * including 0 and negatives, gives a ConcurrentSkipListMap, which sorts by natural key order
     * and rejects null keys and values.
     */
    override fun construct(): Any =
        when (kind) {
            3 -> LinkedTreeMap<Any, Any>()
            else -> ConcurrentSkipListMap<Any, Any>()
        }

    /**
     * Holds only stateless functions, each exposed as a static method through JvmStatic.
     */
    companion object {
        /**
         * Runs override generation for one function group and returns a fresh insertion-ordered
         * set. The set goes, together with the reporter and the static flag, into the strategy
         * object built by sn.a_2, so its contents come only from that strategy.
         */
        @kotlin.jvm.JvmStatic
        fun resolveOverridesWithFlag(
            name: Name,
            membersFromSupertypes: Collection<*>,
            membersFromCurrent: Collection<*>?,
            classDescriptor: ClassDescriptor,
            errorReporter: ErrorReporter,
            overridingUtil: OverridingUtil,
            forStaticMembers: Boolean
        ): LinkedHashSet<*> {
            val set = LinkedHashSet<Any>()
            // membersFromCurrent must not be null, because casting null to a non-null collection
            // type throws. The supertype members are also cast unchecked to
            // CallableMemberDescriptor.
            overridingUtil.generateOverridesInFunctionGroup(name, membersFromSupertypes as Collection<CallableMemberDescriptor>, membersFromCurrent as Collection<CallableMemberDescriptor>, classDescriptor, sn.a_2(errorReporter, set, forStaticMembers))
            return set
        }

        /**
         * Delegates with forStaticMembers false; apart from the narrower parameter types it
         * matches the static variant.
         */
        @kotlin.jvm.JvmStatic
        fun resolveOverridesForNonStaticMembers(name: Name, membersFromSupertypes: AbstractCollection<*>, membersFromCurrent: Collection<*>?, classDescriptor: ClassDescriptor, errorReporter: ErrorReporter, overridingUtil: OverridingUtil): LinkedHashSet<*> = resolveOverridesWithFlag(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false)

        /**
         * Same delegation with forStaticMembers true, for an owner that is a
         * LazyJavaClassDescriptor.
         */
        @kotlin.jvm.JvmStatic
        fun resolveOverridesForStaticMembers(name: Name, membersFromSupertypes: Collection<*>, membersFromCurrent: AbstractCollection<*>?, classDescriptor: LazyJavaClassDescriptor, errorReporter: ErrorReporter, overridingUtil: OverridingUtil): LinkedHashSet<*> = resolveOverridesWithFlag(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true)

        /**
         * Returns the module's serializer when one is found. Otherwise module.serializer throws a
         * SerializationException for the type, and the final throw only gives the function an end
         * that never returns normally.
         */
        @kotlin.jvm.JvmStatic
        fun serializerForType(module: SerializersModule, type: KType): KSerializer<*> {
            val serializer = module.serializerOrNull(type)
            if (serializer != null) {
                return serializer
            }
            // Reports the missing serializer; does not return normally.
            module.serializer(type)
            throw NullPointerException()
        }

        /**
         * Builds one serializer per type argument, in the same order. An empty typeArguments gives
         * an empty list in both modes. With failOnMissing false, the first type lacking a
         * serializer makes the whole call return null and drops the partial list. With true, a
         * missing serializer throws through serializerForType.
         */
        @kotlin.jvm.JvmStatic
        fun serializersForTypes(module: SerializersModule, typeArguments: List<KType>, failOnMissing: Boolean): ArrayList<KSerializer<*>>? =
            if (!failOnMissing) {
                ArrayList<KSerializer<*>>(typeArguments.size).apply {
                    for (type in typeArguments) {
                        // Because apply is inline, this return null leaves serializersForTypes
                        // itself, not just the lambda.
                        add(module.serializerOrNull(type) ?: return null)
                    }
                }
            } else {
                ArrayList<KSerializer<*>>(typeArguments.size).apply {
                    for (type in typeArguments) {
                        add(serializerForType(module, type))
                    }
                }
            }

        /**
         * Collects the type constructors of every type parameter of the owning class or function,
         * in declaration order. It passes them, with this parameter's upper bounds, to
         * makeTypeFromBounds. Any other kind of owner throws IllegalArgumentException.
         */
        @kotlin.jvm.JvmStatic
        fun starProjectionOf(typeParameter: TypeParameterDescriptor): KotlinType {
            val container = typeParameter.containingDeclaration
            return when (container) {
                is ClassifierDescriptorWithTypeParameters -> {
                    val parameters = container.typeConstructor.parameters
                    makeTypeFromBounds(
                        typeParameters = parameters.mapTo(ArrayList<TypeConstructor>(parameters.size)) {
                            it.typeConstructor
                        },
                        upperBounds = typeParameter.upperBounds,
                        fallbackScope = DescriptorUtilsKt.getBuiltIns(typeParameter)
                    )
                }
                is FunctionDescriptor -> {
                    val parameters = container.typeParameters
                    makeTypeFromBounds(
                        typeParameters = parameters.mapTo(ArrayList<TypeConstructor>(parameters.size)) {
                            it.typeConstructor
                        },
                        upperBounds = typeParameter.upperBounds,
                        fallbackScope = DescriptorUtilsKt.getBuiltIns(typeParameter)
                    )
                }
                else -> throw IllegalArgumentException("Unsupported descriptor type to build star projection type based on type parameters of it")
            }
        }

        /**
         * Runs block directly on the calling thread, with receiver and coroutine as its two
         * arguments. A throw from block is not propagated here; it is wrapped as s_2(e, false) and
         * then handled like any other result.
         */
        @kotlin.jvm.JvmStatic
        fun startUndispatched(coroutine: r_2<*>, receiver: r_2<*>, block: Function2<Any?, Any?, Any?>): Any? {
            val result: Any? = try {
                block.invoke(receiver, coroutine)
            } catch (e1: Throwable) {
                s_2(e1, false)
            }
            // A suspension from block is passed straight back, and Y is not called.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // Y receives the immediate result. A return of mp.i.c reports suspension, an s_2
            // return has its field a thrown, and any other value goes through mp.i.a before it is
            // returned.
            val state = coroutine.Y(result)
            if (state === mp.i.c) {
                return COROUTINE_SUSPENDED
            }
            if (state is s_2) {
                throw state.a
            }
            return mp.i.a(state)
        }

        @kotlin.jvm.JvmStatic
        fun mergeUpdates(list: List<ServiceItem>, updates: List<ServiceItem>): List<ServiceItem> {
            // associateBy keeps first-seen order. Updates with a known id replace the entry in its
            // place, and new ones are appended. If an id repeats within one list, the last item wins.
            // The key is the service id (the minified key field; the id is what names a service).
            val map = list.associateBy { it.id }
                .toMutableMap()
            // Example: list ids [1, 2, 3] with updates ids [2, 4] gives ids [1, 2, 3, 4], where 2
            // is now the updated item.
            updates.forEach { map[it.id] = it }
            // toList copies the values, so the returned list is detached from the working map.
            return map.values.toList()
        }

        /**
         * Turns each inner array into an entry keyed by element 0's toString, with element 1 as
         * its value. A later pair with the same key overwrites an earlier one, and elements past
         * index 1 are ignored.
         */
        @kotlin.jvm.JvmStatic
        fun pairsToMap(array: Array<Array<Any>>?): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            // A null outer array gives an empty map. Any exception, such as an inner array shorter
            // than two, ends the loop and returns the entries added so far. Example: [["a", 1],
            // ["b"]] gives {a=1}.
            try {
                array?.forEach {
                    map[it[0].toString()] = it[1]
                }
            }catch (e: Exception){}
            return map
        }

        /**
         * unwrap yields either a simple or a flexible type. A flexible one makes error throw an
         * IllegalStateException that names the type.
         */
        @kotlin.jvm.JvmStatic
        fun asSimpleType(type: KotlinType): SimpleType =
            (type.unwrap() as? SimpleType) ?: error("This is should be simple type: $type")

        /**
         * Builds a substitution with yo.m0_2 from typeParameters and applies it to the first upper
         * bound in the out position. When the substitution gives null, fallbackScope.defaultBound
         * is used. upperBounds must not be empty, since first throws NoSuchElementException.
         */
        @kotlin.jvm.JvmStatic
        fun makeTypeFromBounds(typeParameters: ArrayList<TypeConstructor>, upperBounds: List<KotlinType>, fallbackScope: KotlinBuiltIns): KotlinType {
            var intersection = TypeSubstitutor.create(yo.m0_2(typeParameters)).substitute(upperBounds.first(), Variance.OUT_VARIANCE)
            if (intersection == null) intersection = fallbackScope.defaultBound

            return intersection
        }

        /**
         * Invokes the handler for one element and collects failures across calls. Pass the
         * previous return value back in as exception, and several elements' failures end up in one
         * exception. When the handler succeeds, the given exception is returned unchanged, and it
         * may be null.
         */
        @kotlin.jvm.JvmStatic
        fun callUndeliveredHandler(handler: Function1<Any?, Any?>, element: Any?, exception: UndeliveredElementException?): UndeliveredElementException? {
            try {
                handler.invoke(element)
            } catch (e2: Throwable) {
                // The first failure creates the exception. Later failures are added to it as suppressed
                // exceptions, and the same instance is returned again. A handler that rethrows the
                // stored cause gets a fresh wrapper instead.
                if (exception == null || exception.cause === e2) return UndeliveredElementException(
                    "Exception in undelivered element handler for $element",
                    e2
                )
                exception.addSuppressed(e2)
            }
            return exception
        }

        @kotlin.jvm.JvmStatic
        fun requireTrue(condition: Boolean) {
            // Unlike require, the thrown IllegalArgumentException carries no message.
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @kotlin.jvm.JvmStatic
        fun checkParallelism(parallelism: Int) {
            // Values of 1 and up pass. Zero or a negative value throws IllegalArgumentException,
            // and the message contains the value, as in "but got 0".
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        /**
         * Finds the type that stands in for type by following type parameters to their
         * representative upper bound and inline classes to their underlying type, recursing until
         * an ordinary type is reached. visited collects constructors across the whole walk, so a
         * cycle ends in null instead of endless recursion. Any constructor already in the set
         * passed by the caller also gives null.
         */
        @kotlin.jvm.JvmStatic
        fun findRepresentativeType(type: KotlinTypeMarker, visited: HashSet<TypeConstructorMarker>): KotlinTypeMarker? {
            val context = SimpleClassicTypeSystemContext.INSTANCE
            val constructor = context.typeConstructor(type)
            if (!visited.add(constructor)) {
                return null
            }
            val typeParameter = context.getTypeParameterClassifier(constructor)
            if (typeParameter != null) {
                val representative = findRepresentativeType(context.getRepresentativeUpperBound(typeParameter), visited) ?: return null
                // A nullable-marked use of a type parameter makes its representative nullable too.
                // Example: T? whose bound is Int gives Int?.
                return if (!context.isNullableType(representative) && context.isMarkedNullable(type)) context.makeNullable(representative)
                else representative
            }
            // A type that is neither a type parameter nor an inline class is its own
            // representative.
            if (!context.isInlineClass(constructor)) {
                return type
            }
            // An inline class with no underlying type, or with an underlying chain that cycles,
            // gives null.
            val underlying = context.getUnsubstitutedUnderlyingType(type) ?: return null
            val representative = findRepresentativeType(underlying, visited) ?: return null
            // For a nullable use of an inline class, the inline type itself is kept when the
            // representative is already nullable or is a primitive simple type; otherwise the
            // representative is made nullable. Example: a nullable inline class over String gives
            // String?, while one over Int stays as the nullable inline type.
            if (context.isNullableType(type)) {
                return if (context.isNullableType(representative) || representative is SimpleTypeMarker && context.isPrimitiveType(representative)) type
                else context.makeNullable(representative)
            }
            return representative
        }

        /**
         * Rebuilds each old parameter for newOwner, pairing it by position with an entry of list.
         * zip stops at the shorter input, so extra entries on either side are dropped.
         */
        @kotlin.jvm.JvmStatic
        fun copyValueParameters(list: ArrayList<tn.h_2>, oldValueParameters: Collection<ValueParameterDescriptor>, newOwner: CallableDescriptor): ArrayList<ValueParameterDescriptor> {
            list.size
            oldValueParameters.size
            val pairs = list.zip(oldValueParameters)
            return pairs
                .mapTo(ArrayList<ValueParameterDescriptor>(pairs.size)) {
                    val data = it.first
                    val oldParameter = it.second
                    // Index, annotations, name, crossinline and noinline flags, and source are
                    // copied from the old parameter. Fields a and b of the list entry fill the
                    // constructor's type and default-value positions. A vararg parameter has its
                    // element type recomputed from a through the built-ins of the owner's module;
                    // other parameters get null.
                    ValueParameterDescriptorImpl(newOwner, null, oldParameter.index, oldParameter.annotations, oldParameter.name, data.a, data.b, oldParameter.isCrossinline, oldParameter.isNoinline, if (oldParameter.varargElementType != null) DescriptorUtilsKt.getModule(newOwner).builtIns.getArrayElementType(data.a) else null, oldParameter.source)
                }
        }

        /**
         * Emits each element received from channel into this collector, in order, suspending on
         * every receive and emit. With consume true, the channel is cancelled in finally however
         * the loop ends: normally, by an exception, or by cancellation. With consume false, the
         * channel is left open for other receivers.
         */
        @kotlin.jvm.JvmStatic
        suspend fun <T> FlowCollector<T>.collectFlowSuspending(channel: ReceiveChannel<T>, consume: Boolean) {
            // A collector that is a j0_2 has its field a thrown before anything is received.
            if (this is j0_2) throw this.a
            var cause: Throwable? = null
            try {
                val iterator = channel.iterator()
                while (iterator.hasNext()) {
                    emit(iterator.next())
                }
            } catch (e: Throwable) {
                cause = e
                throw e
            } finally {
                if (consume) {
                    // On normal completion cause is null, so cancel gets null. A
                    // CancellationException is passed as is, and any other failure is wrapped in a
                    // new one as its cause.
                    channel.cancel(cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) })
                }
            }
        }

        /**
         * Both null and empty give null. Example: emptyList() gives null, and listOf(1) is
         * returned as the same instance.
         */
        @kotlin.jvm.JvmStatic
        fun <T : Any?> nullIfEmpty(collection: Collection<T>?): Collection<T>? = if (collection.isNullOrEmpty()) null else collection

        /**
         * The identity check comes first, so two nulls are equal. A null first with a non-null
         * second gives false without calling equals.
         */
        @kotlin.jvm.JvmStatic
        fun equalsNullable(first: Any?, second: Any?) = first === second || (first != null && first.equals(second))

        @kotlin.jvm.JvmStatic
        fun Iterable<CharSequence>.filterNotBlank(): ArrayList<CharSequence> = ArrayList<CharSequence>().also {
            for (acceptorFlags in this) {
                if (!acceptorFlags.isBlank()) it.add(acceptorFlags)
            }
        }

        /**
         * Unites the classifier names of all scopes. A single scope returning null makes the whole
         * result null instead of a partial union. An empty iterable gives an empty set.
         */
        @kotlin.jvm.JvmStatic
        fun Iterable<MemberScope>.unionOfNames(): HashSet<Name>? {
            val namesSet = HashSet<Name>()

            for (scope in this) {
                (scope.classifierNames ?: return null).toCollection(namesSet)
            }

            return namesSet
        }

        /**
         * Looks up a parameter by name on the annotation class's sole constructor. A class with
         * zero or several constructors gives null. So does a name that no parameter has.
         */
        @kotlin.jvm.JvmStatic
        fun findParameterByName(name: Name, annotationClass: ClassDescriptor): ValueParameterDescriptor? {
            val constructors = annotationClass.constructors
            return if (constructors.size != 1) {
                null
            } else {
                val constructorDescriptor = constructors.iterator().next()
                val parameters = constructorDescriptor.valueParameters.iterator()
                var parameter: ValueParameterDescriptor
                // hasNext is checked before every read, so an empty parameter list returns null
                // without calling next.
                do {
                    if (!parameters.hasNext()) {
                        return null
                    }

                    parameter = parameters.next()

                } while (parameter.name != name)

                parameter
            }

        }

        /**
         * Maps each known name to a fixed index from 1 to 29. Matching is exact and
         * case-sensitive, and any other name gives 0.
         */
        @kotlin.jvm.JvmStatic
        fun consentFieldIndex(name: String): Int {
            return when (name) {
                "cmpId" -> 1
                "cmpVersion" -> 2
                "consentLanguage" -> 3
                "consentScreen" -> 4
                "created" -> 5
                "isServiceSpecific" -> 6
                "lastUpdated" -> 7
                "policyVersion" -> 8
                "publisherCountryCode" -> 9
                "publisherLegitimateInterests" -> 10
                "publisherConsents" -> 11
                "purposeConsents" -> 12
                "purposeLegitimateInterests" -> 13
                "purposeOneTreatment" -> 14
                "specialFeatureOptins" -> 15
                "useNonStandardStacks" -> 16
                "vendorListVersion" -> 17
                "version" -> 18
                "anyBoolean" -> 19
                "encodingType" -> 20
                "maxId" -> 21
                "numCustomPurposes" -> 22
                "numEntries" -> 23
                "numRestrictions" -> 24
                "purposeId" -> 25
                "restrictionType" -> 26
                "segmentType" -> 27
                "singleOrRange" -> 28
                "vendorId" -> 29
                else -> 0
            }
        }

        /**
         * Returns the static scope of the nearest ancestor class whose static scope is a
         * LazyJavaStaticClassScope. The given class's own scope is never checked. The result is
         * null once the chain reaches a class with no qualifying supertype.
         */
        @kotlin.jvm.JvmStatic
        fun findNearestContainer(classDescriptor: ClassDescriptor): LazyJavaStaticClassScope? {
            oo.a_2.a_5
            var superClass: ClassDescriptor? = null
            // The first supertype that is a class or an enum class is taken. Supertypes passing
            // KotlinBuiltIns.isAnyOrNullableAny are skipped.
            for (supertype in classDescriptor.defaultType.constructor.supertypes) {
                if (KotlinBuiltIns.isAnyOrNullableAny(supertype)) {
                    continue
                }
                val descriptor = supertype.constructor.declarationDescriptor
                if (!ko.f_2.n(descriptor, ClassKind.CLASS) && !ko.f_2.n(descriptor, ClassKind.ENUM_CLASS)) {
                    continue
                }
                superClass = descriptor as ClassDescriptor
                break
            }
            if (superClass == null) {
                return null
            }
            // Walks up the superclasses until one has a static scope of the expected kind.
            val staticScope = superClass.staticScope as? LazyJavaStaticClassScope
            return staticScope ?: findNearestContainer(superClass)
        }

        // Last element reached when stepping from first towards last by step.
        @kotlin.jvm.JvmStatic
        fun lastStepValue(first: Int, last: Int, step: Int) : Int{
            var result = last
            // For a positive step, the result moves down from last to the nearest value congruent
            // to first modulo step. The remainder adjustments turn Kotlin's negative remainders
            // into 0 until step, so -1 % 3 becomes 2. Example: first 0, last 10, step 3: lastMod 1
            // minus firstMod 0 is 1, so the result is 9. When first is not below last, last is
            // returned unchanged.
            if (step > 0) {
                if (first < last) {
                    val lastRemainder = last % step
                    val lastMod = if (lastRemainder < 0) lastRemainder + step else lastRemainder
                    val firstRemainder = first % step
                    val difference = (lastMod - (if (firstRemainder < 0) firstRemainder + step else firstRemainder)) % step
                    result -= if (difference < 0) difference + step else difference
                }
            } else {
                // Reached only for a step of zero or less, and zero throws.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // A negative step mirrors the positive case and moves up from last. Example: first
                // 10, last 0, step -3: modulus 3, firstMod 1, lastMod 0, difference 1, so the
                // result is 1, matching 10, 7, 4, 1.
                if (first > last) {
                    val modulus = -step
                    val firstRemainder = first % modulus
                    val firstMod = if (firstRemainder < 0) firstRemainder + modulus else firstRemainder
                    val lastRemainder = last % modulus
                    val difference = (firstMod - (if (lastRemainder < 0) lastRemainder + modulus else lastRemainder)) % modulus
                    result += if (difference < 0) difference + modulus else difference
                }
            }
            return result
        }

        /**
         * Picks a built-in serializer by exact KClass equality, so any other class, such as a
         * custom list type, reaches the else branch. When no branch matches, h1_2.b is called with
         * the class and the serializers spread as separate arguments. HashSet and HashMap get the
         * same serializers as Set and Map.
         */
        @kotlin.jvm.JvmStatic
        fun createCollectionSerializer(kClass: KClass<Any>, types: List<KType>, list: ArrayList<KSerializer<*>>): KSerializer<*>? =
            when {
                // list must hold one serializer per type argument: one for collections, two for
                // maps, entries and pairs, and three for triples.
                kClass == Reflection.getOrCreateKotlinClass(Collection::class.java) || kClass == Reflection.getOrCreateKotlinClass(List::class.java)
                        || kClass == Reflection.getOrCreateKotlinClass(MutableList::class.java) || kClass == Reflection.getOrCreateKotlinClass(ArrayList::class.java) -> {
                    ListSerializer(list[0])
                }
                kClass == Reflection.getOrCreateKotlinClass(HashSet::class.java) -> SetSerializer(list[0])
                kClass == Reflection.getOrCreateKotlinClass(Set::class.java) || kClass == Reflection.getOrCreateKotlinClass(MutableSet::class.java)
                        || kClass == Reflection.getOrCreateKotlinClass(LinkedHashSet::class.java) -> {
                    SetSerializer(list[0])
                }
                kClass == Reflection.getOrCreateKotlinClass(HashMap::class.java) -> MapSerializer(list[0], list[1])
                kClass == Reflection.getOrCreateKotlinClass(Map::class.java) || kClass == Reflection.getOrCreateKotlinClass(MutableMap::class.java)
                        || kClass == Reflection.getOrCreateKotlinClass(LinkedHashMap::class.java) -> {
                    MapSerializer(list[0], list[1])
                }
                kClass == Reflection.getOrCreateKotlinClass(Map.Entry::class.java) -> MapEntrySerializer(list[0], list[1])
                kClass == Reflection.getOrCreateKotlinClass(Pair::class.java) -> PairSerializer(list[0], list[1])
                kClass == Reflection.getOrCreateKotlinClass(Triple::class.java) -> TripleSerializer(list[0], list[1], list[2])
                // The element class is taken from the first type argument's classifier, and the
                // unchecked cast assumes that classifier is a KClass.
                kClass.java.isArray -> ArraySerializer(types[0].classifier as KClass<Any>, list[0] as KSerializer<Any>)
                else -> null
            } ?: h1_2.b(kClass, *list.toTypedArray())

        // Mask bit 4 enables decapitalizing the name; mask bit 8 clears the added prefix.
        @JvmStatic
        fun getterToPropertyName(
            methodName: Name,
            prefix: String,
            propertyNameSuffixFromAnnotation: String?,
            capitalizeNameInSetter: Int
        ): Name? {
            val decapitalize = (capitalizeNameInSetter and 4) != 0
            val addedPrefix = if ((capitalizeNameInSetter and 8) != 0) null else propertyNameSuffixFromAnnotation
            // Special names such as <init> never map to a property.
            if (methodName.isSpecial) {
                return null
            }
            val identifier = methodName.identifier
            // The identifier must start with prefix and have at least one more character. The next
            // character must not be a lowercase ASCII letter. With prefix get, getX passes, while
            // get and getx give null.
            if (!identifier.startsWith(prefix) || identifier.length == prefix.length) {
                return null
            }
            if (identifier[prefix.length] in 'a'..'z') {
                return null
            }
            // A non-null added prefix replaces prefix with no case change. Example: prefix get,
            // added prefix is, and getFoo give isFoo.
            if (addedPrefix != null) {
                return Name.identifier(addedPrefix + identifier.removePrefix(prefix))
            }
            // Without bit 4, the method name is returned unchanged, prefix included.
            if (!decapitalize) {
                return methodName
            }
            // The rest after prefix is rewritten using ae.y_2.z tests at positions 0 and 1. When
            // both pass, ae.y_2.R is applied to the whole rest if every position passes, or else
            // to the part before the index just ahead of the first failing one. The
            // single-character or failing-second-position branch lowers an ASCII A to Z first
            // letter directly.
            var name = identifier.removePrefix(prefix)
            if (name.length != 0 && ae.y_2.z(0, name)) {
                if (name.length != 1 && ae.y_2.z(1, name)) {
                    val firstNotUpper = name.indices.firstOrNull { !ae.y_2.z(it, name) }
                    name = if (firstNotUpper == null) {
                        ae.y_2.R(name)
                    } else {
                        val split = firstNotUpper - 1
                        ae.y_2.R(name.substring(0, split)) + name.substring(split)
                    }
                } else if (name.length != 0) {
                    val firstChar = name[0]
                    if ('A' <= firstChar && firstChar <= 'Z') {
                        name = Character.toLowerCase(firstChar).toString() + name.substring(1)
                    }
                }
            }
            // Any rewritten name that is not a valid identifier gives null.
            return if (Name.isValidIdentifier(name)) Name.identifier(name) else null
        }

        /**
         * An empty newArguments keeps the old arguments instead of clearing them. With no argument
         * change and the same annotations instance, the input itself is returned. Otherwise a new
         * simple type is built on the same constructor and nullability, and the cast assumes
         * TypeProjection elements.
         */
        @kotlin.jvm.JvmStatic
        fun replaceTypeArguments(type: SimpleType, newArguments: List<*>, newAnnotations: Annotations): SimpleType {
            if (newArguments.isEmpty() && newAnnotations === type.annotations) {
                return type
            }

            if (newArguments.isEmpty()) {
                return type.replaceAttributes(TypeAttributesKt.toDefaultAttributes(newAnnotations))
            }

            return KotlinTypeFactory.simpleType(TypeAttributesKt.toDefaultAttributes(newAnnotations), type.constructor, newArguments as List<TypeProjection>, type.isMarkedNullable, null)
        }

        @kotlin.jvm.JvmStatic
        fun substituteTypeArguments(type: KotlinType,
            newArguments: List<*>,
            newAnnotations: Annotations?,
            defaultsMask: Int
        ): KotlinType {
            // Bit 2 of defaultsMask keeps the type's own annotations. Without it, newAnnotations
            // must be non-null or !! throws.
            val annotations = if ((defaultsMask and 2) != 0) type.annotations else newAnnotations!!
            // The type is rebuilt only when the arguments are non-empty and not the same list
            // instance, or when the annotations differ by identity. A flexible type has both
            // bounds rebuilt and then rejoined. Example: mask 2 with empty arguments returns type
            // unchanged.
            if (!newArguments.isEmpty() && newArguments !== type.arguments || annotations !== type.annotations) {
                val unwrapped = type.unwrap()
                return when (unwrapped) {
                    is FlexibleType -> KotlinTypeFactory.flexibleType(
                        replaceTypeArguments(unwrapped.lowerBound, newArguments, annotations),
                        replaceTypeArguments(unwrapped.upperBound, newArguments, annotations))
                    is SimpleType -> replaceTypeArguments(unwrapped, newArguments, annotations)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            return type
        }

        /**
         * Bit 1 keeps the current arguments and bit 2 the current annotations, and a null value
         * whose bit is clear throws from !!. Mask 3 on a type without arguments returns the same
         * instance.
         */
        @kotlin.jvm.JvmStatic
        fun copySimpleType(type: SimpleType, newArguments: List<*>?, newAnnotations: Annotations?, defaultsMask: Int) =
            replaceTypeArguments(
                type,
                if ((defaultsMask and 1) != 0) type.arguments else newArguments!!,
                if ((defaultsMask and 2) != 0) type.annotations else newAnnotations!!
            )

        /**
         * True for an inline class other than kotlin.Result. Also true for a type parameter whose
         * representative upper bound, followed recursively, reaches such a class. Anything else is
         * false.
         */
        @kotlin.jvm.JvmStatic
        fun isTypeParameterBounded(type: KotlinType): Boolean {
            val descriptor = type.constructor.declarationDescriptor
            if (descriptor != null && InlineClassesUtilsKt.isInlineClass(descriptor) && DescriptorUtilsKt.getFqNameSafe(descriptor as ClassDescriptor) != StandardNames.RESULT_FQ_NAME) {
                return true
            } else {
                val typeParameter = type.constructor.declarationDescriptor as? TypeParameterDescriptor
                return typeParameter != null && isTypeParameterBounded(TypeUtilsKt.getRepresentativeUpperBound(typeParameter))
            }
        }
    }
}
