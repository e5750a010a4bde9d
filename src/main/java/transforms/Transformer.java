package transforms;

/**
 * Maps one value to another; the value returned is the one passed on.
 */
public interface Transformer {
    Object apply(Object value);
}
