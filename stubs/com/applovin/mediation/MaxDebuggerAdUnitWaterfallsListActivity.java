/** Stand-in for com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity (AppLovin mediation debugger screen); does nothing. */
package com.applovin.mediation;

import android.app.Activity;

public class MaxDebuggerAdUnitWaterfallsListActivity extends Activity {
}
