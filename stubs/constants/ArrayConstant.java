/**
 * Stand-in for kotlin-reflect's internal array constant value (ArrayValue), named
 * constants.ArrayConstant here: holds the elements and the computation of the array's type.
 */
package constants;

import java.util.List;

import computations.TypeComputation;

public final class ArrayConstant {
    public final List<Object> value;
    public final TypeComputation type;

    public ArrayConstant(List<Object> value, TypeComputation type) {
        this.value = value;
        this.type = type;
    }
}
