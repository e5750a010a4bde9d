/** Stand-in for h3.e_2 (Google datatransport runtime storage metrics, minified); does nothing. */
package h3;

public final class e_2 {

    public final long a;
    public final long b;

    public e_2(long size, long maxSize) {
        this.a = size;
        this.b = maxSize;
    }
}
