/*
 * Counts the installs recorded under a referral node inside a database transaction. Once there are
 * five or more and no activation time yet, it writes a server timestamp into that node and logs an
 * analytics event. intercept stores the count in the shared one-element counter array. onComplete
 * then emits that count through the RxJava emitter and, at five or more, copies the node's
 * activation time into local preferences. A non-null Response2 counts as failure and goes to
 * onError.
 */
package app.billing;

import android.os.Bundle;

import com.google.firebase.database.DatabaseException;

import timber.log.Timber;

import dbevents.CallInfo;

import database.Interceptor2;
import database.Request2;
import database.Response2;
import database.ServerValues;

import io.reactivex.SingleEmitter;

import paths.DatabasePath;
import paths.ValueWriter;

import it.ixnenex.tdownloader.model.ReferralData;

import checks.ArgumentChecks;

import mapping.JsonConverter;

import app.prefs.PreferenceStore;

import tree.DataSnapshot;
import tree.DbReference;
import tree.DbValues;
import tree.Priority;

import java.util.HashMap;
import java.util.Map;

public final class ReferralCountInterceptor implements Interceptor2.Callback2 {
    public final ReferralLinkBuilder context;
    /**
     * One-element array shared with the creator, so the count computed in intercept reaches
     * onComplete. It is left untouched when intercept finds no node.
     */
    public final int[] counter;
    public final SingleEmitter callback;

    public ReferralCountInterceptor(ReferralLinkBuilder context, int[] counter, SingleEmitter callback) {
        this.context = context;
        this.counter = counter;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Response2 result, CallInfo call) {
        Timber.d("REFERRAL CALL DB");
        if (result != null) {
            DatabaseException error = result.getError();
            callback.onError(error);
            return;
        }

        DataSnapshot snapshot = (DataSnapshot) call.snapshot;
        Object raw = snapshot.value.getValue();
        ReferralData rd = (ReferralData) JsonConverter.fromJson(ReferralData.class, raw);
        int count = counter[0];
        // The activation time is cached locally only at five or more installs, but the count is
        // emitted below either way.
        if (count >= 5 && rd != null) {
            PreferenceStore
                .getInstance(context.context, "tdownloader_preference")
                .put(rd.getActivationReferralTimeStamp(), "referral_complete_timestamp");
        }

        callback.onSuccess(counter[0]);
    }

    @Override
    public final Interceptor2.Outcome intercept(Request2 chain) {
        DbReference ref = (DbReference) chain.manager.a;
        Object raw = ref.child(chain.path).getValue();
        ReferralData rd = (ReferralData) JsonConverter.fromJson(ReferralData.class, raw);
        if (rd == null) {
            return Interceptor2.proceed(chain);
        }

        HashMap<String, Boolean> uids = rd.getUserInstalledUID();
        int[] size = counter;
        // A node with no install map counts as zero. Each map key is one device, so repeated
        // entries for the same key never raise the count.
        if (uids == null) {
            size[0] = 0;
        } else {
            int total = uids.size();
            size[0] = total;
        }
        int cnt = size[0];

        // Stamping needs both a count of at least five and a stored time still at 0. For example,
        // 6 installs with time 0 stamps, while 6 installs with a time already set just proceeds.
        if (!(cnt >= 5) || !(rd.getActivationReferralTimeStamp() == 0L)) {
            return Interceptor2.proceed(chain);
        }

        // Five installs reached: stamp the activation time with the server timestamp
        String key = "activationReferralTimeStamp";
        ArgumentChecks.requireNonEmpty(key);
        DatabasePath path = chain.path;
        DatabasePath target = path.append(new DatabasePath(key));

        Object old = ref.child(target).getValue();

        new ValueWriter(target).write(old);

        Map<String, String> placeholder = ServerValues.values;
        new ValueWriter(target).write(placeholder);

        Object wire = JsonConverter.toJson(placeholder);
        ArgumentChecks.requireNonNull(wire);
        DbReference nodes = DbValues.wrap(wire, Priority.DEFAULT);

        // Storing the result of setAt back on the request's manager makes the new child part of
        // the data this interceptor proceeds with.
        Object next = ((DbReference) chain.manager.a).setAt(target, nodes);
        chain.manager.a = next;

        // The completion event is logged only on the stamping path, not on every counted call.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(context.context);
        Bundle arg = android.support.v4.media.c_2.b(tracker);
        tracker.firebase.logEvent("user_completed_referral_5_users", arg);

        return Interceptor2.proceed(chain);
    }
}
