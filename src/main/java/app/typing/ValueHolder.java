/*
 * A mutable single-value box whose value field is public.
 */
package app.typing;

public final class ValueHolder<T> {
    public T value;

    public ValueHolder() {
        // Throws a NullPointerException, so usable instances come from the int constructor, which
        // ignores its argument.
        throw null;
    }

    public ValueHolder(int i) {}
}
