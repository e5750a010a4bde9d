/* Stand-in for pf.c_2 (a minified ad-technology-provider item of the consent SDK's UI): only the static click action
   the app's merged click listener calls. The stand-in does nothing and records no consent. */
package pf;

import com.usercentrics.sdk.ui.components.UCImageView;

import qf.j_2;

public class c_2 {

    /** Click on the provider's image view; does nothing here. */
    public static void b(j_2 callbacks, c_2 provider, UCImageView view) {
    }
}
