/** Stand-in for k3.i (Google datatransport runtime uploader, minified); does nothing. */
package k3;

public class i {

    public l3.d_2 c;
}
