/** Stand-in for com.brandio.ads.DioActivity (Display.io SDK ad screen). */
package com.brandio.ads;

import android.app.Activity;

public class DioActivity extends Activity {
}
