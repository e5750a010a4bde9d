/**
 * Stand-in for a kotlin-reflect internal type refiner (refine.TypeRefiner): the stand-in refines
 * nothing and returns the type it was given.
 */
package refine;

public class TypeRefiner {
    public Object refineType(Object type) {
        return type;
    }
}
