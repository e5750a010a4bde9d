/**
 * Stand-in for a kotlin-reflect internal lazily computed type (types.TypeProvider): holds the
 * computation that yields the type.
 */
package types;

import kotlin.jvm.functions.Function0;

public class TypeProvider {
    public final Function0<Object> computation;

    public TypeProvider(Function0<Object> computation) {
        this.computation = computation;
    }
}
