/*
 * Looks up deserialized class data by ClassId from a package fragment's class protos or, when
 * built with providers, creates a Scheduler. Both roles share the four untyped fields, so the
 * constructor decides which method can work. The proto constructor fills the fields with a name
 * resolver, a metadata version, a source function and a ClassId map. The provider constructor
 * fills them with providers.
 */
package app.classfinder

import android.content.Context
import app.config.SchedulingConfigFactory
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt
import app.scheduling.Scheduler
import app.scheduling.SchedulingConfig
import app.storage.Store
import app.time.Clock
import app.time.ClockFactory

/**
 * Serves either as a class lookup over a package proto or as a factory for [Scheduler];
 * what each field holds depends on the constructor used.
 */
class ClassFinder private constructor(
    val nameResolverOrContext: Any,
    val versionOrStore: Any,
    val classSourceOrConfig: Any,
    val classProtosOrClock: Any
) : Factory<Any>, ClassDataFinder {

    /**
     * Keys each class proto by the ClassId that nameResolver resolves from its fqName index; if
     * two protos share an id, the last one wins because associateBy keeps the last.
     */
    constructor(
        proto: ProtoBuf.PackageFragment,
        nameResolver: NameResolver,
        metadataVersion: BinaryVersion,
        classSource: (ClassId) -> SourceElement
    ) : this(
        nameResolver,
        metadataVersion,
        classSource,
        proto.class_List.associateBy { NameResolverUtilKt.getClassId(nameResolver, it.fqName) }
    )

    /**
     * Builds a new Scheduler on every call from whatever the providers return at that moment; each
     * field must be a Provider, which only the provider constructor sets up.
     */
    override fun get(): Any {
        val context = (nameResolverOrContext as Provider<*>).get() as Context
        val store = (versionOrStore as Provider<*>).get() as Store
        val config = (classSourceOrConfig as Provider<*>).get() as SchedulingConfig
        // The clock is fetched but not passed on.
        val clock = (classProtosOrClock as Provider<*>).get() as Clock
        return Scheduler(context, store, config)
    }

    @Suppress("UNCHECKED_CAST")
    override fun findClassData(classId: ClassId): ClassData? {
        // Returns null for ids absent from the map built by the proto constructor; the cast holds
        // because associateBy builds a LinkedHashMap.
        val classProto = (classProtosOrClock as LinkedHashMap<ClassId, ProtoBuf.Class>)[classId] ?: return null
        val source = (classSourceOrConfig as (ClassId) -> SourceElement)(classId)
        return ClassData(
            nameResolverOrContext as NameResolver, classProto, versionOrStore as BinaryVersion,
            source
        )
    }

    /**
     * Takes the clock provider from ClockFactory's shared instance, so callers pass only three
     * dependencies.
     */
    constructor(
        contextProvider: Provider<Context>,
        storeProvider: Provider<Store>,
        configFactory: SchedulingConfigFactory
    ) : this(contextProvider, storeProvider, configFactory, ClockFactory.InstanceHolder.INSTANCE)
}
