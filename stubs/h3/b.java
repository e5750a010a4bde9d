/** Stand-in for h3.b (Google datatransport runtime global metrics, minified); does nothing. */
package h3;

public final class b {

    public final e_2 a;

    public b(e_2 storage) {
        this.a = storage;
    }
}
