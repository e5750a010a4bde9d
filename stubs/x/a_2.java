/** Stand-in for x.a_2 (Display.io SDK ad event listener, minified). */
package x;

public interface a_2 {

    void onFailedToShow(o.a_2 ad);
}
