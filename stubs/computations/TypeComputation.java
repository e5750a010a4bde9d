/**
 * Stand-in for kotlin-reflect's internal merged type-computing lambda, named
 * computations.TypeComputation here: holds the built-ins it works on and the kind that selects
 * the computation. Kind 2 gives the type Array&lt;String&gt; (the type of ReplaceWith's imports).
 */
package computations;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class TypeComputation implements Function1<ModuleDescriptor, KotlinType> {
    public final KotlinBuiltIns builtIns;
    public final int kind;

    public TypeComputation(KotlinBuiltIns builtIns, int kind) {
        this.builtIns = builtIns;
        this.kind = kind;
    }

    @Override
    public KotlinType invoke(ModuleDescriptor module) {
        if (kind != 2) {
            throw new IllegalStateException("Unknown type computation kind " + kind);
        }
        return builtIns.getArrayType(Variance.INVARIANT, builtIns.getStringType());
    }
}
