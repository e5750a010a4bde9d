/*
 * Holds a kind code and two untyped values, with no behaviour of its own.
 */
package sessions;

public class TaskRef {
    public int kind;

    public Object first;
    public Object second;
}
