/** Stand-in for n.h_2 (Display.io SDK ad screen base activity, minified): only the fields the app's click handler UrlRunnable uses. */
package n;

import android.app.Activity;
import android.webkit.WebView;

public class h_2 extends Activity {

    /** The click url of the ad being shown. */
    public String a;

    /** The WebView that loads a click redirect, once one is made. */
    public WebView g;
}
