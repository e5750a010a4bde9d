/** Stand-in for com.brandio.ads.DioTranslucentActivity (Display.io SDK ad screen). */
package com.brandio.ads;

import android.app.Activity;

public class DioTranslucentActivity extends Activity {
}
