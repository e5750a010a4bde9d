/**
 * Stand-in for kotlin-reflect's internal class reference (KClassImpl), named
 * reflect.ClassReference here, with its per-class lazily built data holder.
 */
package reflect;

public class ClassReference {
    /** The data of this class reference; holds nothing in the stand-in. */
    public class Data {
    }
}
