/** Stand-in for com.applovin.impl.mediation.debugger.ui.a.a_2 (AppLovin mediation debugger screen callbacks); does nothing. */
package com.applovin.impl.mediation.debugger.ui.a;

import android.content.DialogInterface;
import android.view.View;
import java.util.List;
import com.applovin.impl.sdk.n_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;

/**
 * Holds three static methods with empty bodies, so every call ignores its arguments and changes
 * nothing.
 */
public class a_2 {

    public static void a(a_2 screen, n_2 sdk, com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.mediation.debugger.b.a.b waterfall, com.applovin.impl.mediation.debugger.ui.d.a_2 adapter, com.applovin.impl.mediation.debugger.ui.d.c_2 item) { }

    public static void b(a_2 screen, DialogInterface dialog) { }

    public static void c(com.applovin.impl.mediation.debugger.ui.d.c_2 item, com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.mediation.debugger.b.a.b waterfall, n_2 sdk, MaxDebuggerAdUnitDetailActivity activity) { }
}
