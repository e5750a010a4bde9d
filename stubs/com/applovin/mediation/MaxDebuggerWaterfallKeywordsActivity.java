/** Stand-in for com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity (AppLovin mediation debugger screen); does nothing. */
package com.applovin.mediation;

import android.app.Activity;

public class MaxDebuggerWaterfallKeywordsActivity extends Activity {
}
