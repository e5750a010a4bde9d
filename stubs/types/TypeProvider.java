/**
 * Stand-in for a kotlin-reflect internal lazily computed type (types.TypeProvider; kotlin-reflect's
 * LazyWrappedType keeps its computation private): holds the computation that yields the type.
 */
package types;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public class TypeProvider {
    public final Function0<KotlinType> computation;

    public TypeProvider(Function0<KotlinType> computation) {
        this.computation = computation;
    }
}
