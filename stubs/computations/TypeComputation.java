/**
 * Stand-in for kotlin-reflect's internal merged type-computing lambda, named
 * computations.TypeComputation here: holds the built-ins it works on and the kind that selects
 * the computation.
 */
package computations;

public final class TypeComputation {
    public final Object builtIns;
    public final int kind;

    public TypeComputation(Object builtIns, int kind) {
        this.builtIns = builtIns;
        this.kind = kind;
    }
}
