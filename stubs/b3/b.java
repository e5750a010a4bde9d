/** Stand-in for b3.b (Google datatransport runtime encoding, minified); does nothing. */
package b3;

public final class b {

    public final String a;

    public b(String name) {
        this.a = name;
    }
}
