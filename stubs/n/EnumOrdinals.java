/** Stand-in for n.EnumOrdinals (Kotlin enum-ordinal table of the consent SDK, minified package): the 1-based ordinals of an enum with a given count. */
package n;

public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    /** 1, 2, ..., count: the ordinals the key tables (AdDispatcher.keyFor, StorageKeys.keyFor) take. */
    public static int[] values(int count) {
        int[] ordinals = new int[count];
        for (int i = 0; i < count; i++) {
            ordinals[i] = i + 1;
        }
        return ordinals;
    }
}
