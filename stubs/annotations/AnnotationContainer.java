/**
 * Stand-in holder of kotlin-reflect's Annotations.EMPTY, named annotations.AnnotationContainer here:
 * Kotlin code resolves Annotations.Companion.EMPTY to the companion's private static field and
 * cannot call its getter; Java can.
 */
package annotations;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

public final class AnnotationContainer {
    public static final Annotations EMPTY = Annotations.Companion.getEMPTY();

    private AnnotationContainer() {
    }
}
