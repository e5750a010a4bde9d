/** Stand-in for com.applovin.mediation.MaxDebuggerAdUnitDetailActivity (AppLovin mediation debugger screen); does nothing. */
package com.applovin.mediation;

import android.app.Activity;

public class MaxDebuggerAdUnitDetailActivity extends Activity {
}
