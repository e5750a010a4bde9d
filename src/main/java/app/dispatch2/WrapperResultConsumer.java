/*
 * Carries four untyped slots whose meaning depends on which interface method is called. As a
 * NonNullConsumer it forwards a VastResult with VAST parsing state, and as an activity-created
 * callback it forwards ad-debugger objects. Each method casts the slots itself, so an instance
 * built for one role throws ClassCastException if used in the other.
 */
package app.dispatch2;

import android.app.Activity;

import com.applovin.impl.sdk.n_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastResult;
import com.smaato.sdk.video.vast.buildlight.WrapperResolver;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.Set;

public final class WrapperResultConsumer implements NonNullConsumer, com.applovin.impl.sdk.utils.b.a_2 {
    public final Object builder;
    public final Object downstream;
    public final Object parseResult;
    public final Object seen;

    public WrapperResultConsumer(Object obj, Object obj2, Object obj3, Object obj4) {
        this.seen = obj;
        this.builder = obj2;
        this.parseResult = obj3;
        this.downstream = obj4;
    }

    @Override
    public final void accept(Object obj) {
        // As a consumer, seen must be a Set, builder a VastResult.Builder, parseResult a
        // ParseResult and downstream a NonNullConsumer; all four and the incoming VastResult go to
        // WrapperResolver.d.
        Set set = (Set) this.seen;
        VastResult.Builder builder = (VastResult.Builder) this.builder;
        ParseResult parseResult = (ParseResult) this.parseResult;
        NonNullConsumer nonNullConsumer = (NonNullConsumer) this.downstream;
        VastResult vastResult = (VastResult) obj;
        WrapperResolver.d(set, builder, parseResult, nonNullConsumer, vastResult);
    }


    @Override
    public final void onActivityCreated(Activity activity) {
        // Here the field names don't describe the contents: downstream is cast to n_2, and seen,
        // builder and parseResult to debugger types, all passed with the activity to a_2.c.
        n_2 sdk = (n_2) this.downstream;
        MaxDebuggerAdUnitDetailActivity maxDebuggerAdUnitDetailActivity = (MaxDebuggerAdUnitDetailActivity) activity;
        com.applovin.impl.mediation.debugger.ui.a.a_2.c((com.applovin.impl.mediation.debugger.ui.d.c_2) this.seen,
                (com.applovin.impl.mediation.debugger.b.a.a_2) this.builder,
                (com.applovin.impl.mediation.debugger.b.a.b) this.parseResult, sdk, maxDebuggerAdUnitDetailActivity);
    }
}
