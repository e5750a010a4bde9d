/** Stand-in for n.i (Display.io SDK WebViewClient of the click redirect screen, minified): a plain WebViewClient. */
package n;

import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class i extends WebViewClient {

    public i(h_2 activity, ProgressBar progressBar) {
    }
}
