// Stand-in for kotlin-reflect's internal classic type system context (minified zo.n_2). Its type
// system is not part of this build, so every query throws UnsupportedOperationException.
package zo;

import bp.TypeParameterMarker;
import bp.g_2;
import bp.h_2;
import bp.k;

public final class n_2 {
    /** The shared context. */
    public static final n_2 a = new n_2();

    private n_2() {
    }

    private static UnsupportedOperationException missing() {
        return new UnsupportedOperationException("kotlin-reflect's type system context is not available");
    }

    /** The type constructor of a type. */
    public k T(g_2 type) {
        throw missing();
    }

    /** The type parameter a constructor stands for, or null. */
    public TypeParameterMarker w(k constructor) {
        throw missing();
    }

    /** The representative upper bound of a type parameter. */
    public g_2 s(TypeParameterMarker typeParameter) {
        throw missing();
    }

    /** Whether the type is marked nullable. */
    public boolean P(g_2 type) {
        throw missing();
    }

    /** Whether the type is nullable. */
    public boolean Y(g_2 type) {
        throw missing();
    }

    /** The nullable form of the type. */
    public g_2 h0(g_2 type) {
        throw missing();
    }

    /** Whether the constructor is of an inline (value) class. */
    public boolean J(k constructor) {
        throw missing();
    }

    /** The underlying type of an inline (value) class type, or null. */
    public g_2 t(g_2 type) {
        throw missing();
    }

    /** Whether the simple type is a primitive type. */
    public boolean Q(h_2 type) {
        throw missing();
    }
}
