/** Stand-in for e3.m (Google datatransport runtime encoded payload, minified); does nothing. */
package e3;

public final class m {

    public final b3.b a;
    public final byte[] b;

    public m(b3.b encoding, byte[] bytes) {
        this.a = encoding;
        this.b = bytes;
    }
}
