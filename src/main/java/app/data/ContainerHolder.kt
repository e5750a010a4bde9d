package app.data

import android.util.SparseArray

import cn.a0_2
import cn.o_2
import cn.u_2
import cn.v_2
import cn.y_2
import cn.z_2

import com.facebook.appevents.c_2
import com.facebook.appevents.s_2

import core.EventDispatcher

import events.EventSink

import `in`.e0_2
import `in`.e_2
import `in`.h0_2
import `in`.i0_2
import `in`.j0_2
import `in`.j_2
import `in`.k0_2
import `in`.m
import `in`.r0_2
import `in`.s0_2
import `in`.t_2
import `in`.v0_2

import java.util.LinkedList

import jn.f_2

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

import listeners.EventListener

import app.analytics2.i

import yn.g_2

import p2.a_2 as CrashGuard

/**
 * One holder serves several roles, and each member casts target to the store its constructor set,
 * so calling a member meant for another role throws ClassCastException.
 */
open class ContainerHolder : ItemQueue, m<Any?, Any?>, jn.a_2, EventSink, EventListener {
    @JvmField
    var target: Any? = null

    fun toJsonObject(): JsonObject {
        val t = target as LinkedHashMap<String, JsonElement>
        return JsonObject(t)
    }

    constructor(container: o_2) {
        target = container
    }

    constructor()
    constructor(o: Any?) {
        target = o
    }

    constructor(annotations: f_2) {
        target = annotations
    }

    // The kind selects the backing store this holder wraps.
    constructor(kind: Int) {
        // 4 gives a HashMap for the event-state methods, 8 a LinkedList for the queue methods, 12
        // a SparseArray, and any other value a LinkedHashMap.
        target = when (kind) {
            4 -> HashMap<Any?, Any?>()
            8 -> LinkedList<Any?>()
            12 -> SparseArray<Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * A state flagged by CrashGuard.b, or whose size read throws, counts as 0 after the throwable
     * goes to CrashGuard.a. Each state is locked while it is read.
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

    @Synchronized
    fun getOrCreateState(key: com.facebook.appevents.a_2): s_2? {
        var result = (target as HashMap<com.facebook.appevents.a_2, s_2>)[key]
        // A missing state is built from the current context's settings. If there are no settings,
        // null is returned and nothing is stored.
        if (result == null) {
            val context = i.a()
            val settings = com.facebook.internal.a_2.a_3.a(context)
            result = if (settings != null) s_2(settings, com.facebook.appevents.i.a(context))
            else null
        }
        // An existing state is written back under the same key, which leaves the map unchanged.
        return if (result == null) {
            null
        } else {
            (target as HashMap<com.facebook.appevents.a_2, s_2>)[key] = result
            result
        }
    }

    @Synchronized
    fun getStateKeys(): Set<*> {
        return (target as HashMap<*, *>).keys
    }

    /**
     * Adds each key's events to that key's state. Keys with no state, because there are no
     * settings, have their events skipped.
     */
    @Synchronized
    fun flushEvents(r: com.facebook.appevents.r_2) {
        var keySet: Set<Map.Entry<com.facebook.appevents.a_2, List<c_2>>>? = null
        if (!CrashGuard.b(r)) {
            try {
                keySet = r.a.entries
            } catch (e: Throwable) {
                CrashGuard.a(r, e)
            }
        }

        for ((accessToken, value) in keySet!!) {
            val appEventCollection = getOrCreateState(accessToken)
            if (appEventCollection != null) {
                for (event in value) {
                    appEventCollection.a(event)
                }
            }
        }
    }

    fun putElement(key: String, element: JsonElement): JsonElement? =
        (target as LinkedHashMap<String, JsonElement>).put(key, element)

    /**
     * A nested class is found by resolving its outer class first, then looking up its name in the
     * outer scope. Null results from any step give null.
     */
    fun findClassDescriptor(kClass: g_2): e_2? {
        val fqName = kClass.c()
        val outerClass = kClass.m()
        if (outerClass == null) {
            val packageFragment = (target as un.e_2).a(fqName.e()).firstOrNull()
            return packageFragment?.let { it.j.d.v(kClass.getName(), kClass) }
        }
        val scope = findClassDescriptor(outerClass)?.V()
        val classifier = scope?.e(kClass.getName(), qn.b.FROM_JAVA_LOADER)
        return classifier as? e_2
    }

    /**
     * Visits this holder does not handle return null, while N, D and W go through l0.
     */
    override fun a0(p0: v0_2, p1: Any?): Any? = null

    override fun o0(p0: s0_2, p1: Any?): Any? = null

    override fun N(p0: j_2, p1: Any?): Any? = l0(p0, p1)

    override fun D(p0: i0_2, p1: Any?): Any? = l0(p0, p1)

    override fun W(p0: j0_2, p1: Any?): Any? = l0(p0, p1)

    override fun Q0(p0: r0_2, p1: Any?): Any? = null

    override fun J(p0: k0_2, p1: Any?): Any? = null

    override fun z(p0: `in`.a0_2, p1: Any?): Any? = null

    override fun l0(p0: t_2, p1: Any?): Any? =
        cn.s_2(target as o_2, p0)

    /**
     * The count is how many of K() and O() are non-null, and M() picks the family. For example,
     * only K() set with M() false gives 1, so z_2.
     */
    override fun r0(p0: h0_2, p1: Any?): Any? {
        var typeArguments = 0
        if (p0.K() != null) {
            typeArguments++
        }
        if (p0.O() != null) {
            typeArguments++
        }
        return if (p0.M()) when (typeArguments) {
            0 -> cn.t_2<Any?>(target as o_2, p0)
            1 -> u_2<Any?, Any?>(target as o_2, p0)
            2 -> v_2<Any?, Any?, Any?>(target as o_2, p0)
            else -> throw cn.i0_2("Unsupported property: $p0")
        } else when (typeArguments) {
            0 -> y_2<Any?>(target as o_2, p0)
            1 -> z_2<Any?, Any?>(target as o_2, p0)
            2 -> a0_2<Any?, Any?, Any?>(target as o_2, p0)
            else -> throw cn.i0_2("Unsupported property: $p0")
        }
    }

    override fun s0(p0: `in`.y_2, p1: Any?): Any? = null

    override fun t(p0: e0_2, p1: Any?): Any? = null

    override fun j0(p0: e_2, p1: Any?): Any? = null

    override fun getAnnotations(): f_2 = target as f_2

    override fun add(element: Any?) {
        (target as LinkedList<Any?>).add(element)
    }

    override fun peek(): Any? = (target as LinkedList<*>).peek()

    override fun remove() {
        (target as LinkedList<*>).remove()
    }

    override fun size(): Int = (target as LinkedList<*>).size

    override fun onEvent(arg: Int) {
        (target as EventDispatcher).dispatch(arg)
    }
}
