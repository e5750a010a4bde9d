/*
 * Clears a referral node in a database transaction, then zeroes the matching local preference
 * entries. intercept sets the data to null only when the node converts to ReferralData, so an
 * absent node proceeds unchanged. On success, onComplete resets the completion timestamp and the
 * acquired count in the "tdownloader_preference" store and emits true. On failure it emits the
 * database error.
 */
package app.billing;

import com.google.firebase.database.DatabaseException;

import timber.log.Timber;

import dbevents.CallInfo;

import database.Interceptor2;
import database.Request2;
import database.Response2;

import io.reactivex.SingleEmitter;

import it.ixnenex.tdownloader.model.ReferralData;

import app.prefs.PreferenceStore;

import mapping.JsonConverter;

import tree.DbReference;

public final class ReferralResetInterceptor implements Interceptor2.Callback2 {
    public final ReferralLinkBuilder context;
    public final SingleEmitter callback;

    public ReferralResetInterceptor(ReferralLinkBuilder context, SingleEmitter callback) {
        this.context = context;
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
        // Both entries are reset even when the node was already absent, since onComplete does not
        // check what intercept found. The timestamp is written as a long and the count as an int.
        PreferenceStore
            .getInstance(context.context, "tdownloader_preference")
            .put(0L, "referral_complete_timestamp");

        PreferenceStore
            .getInstance(context.context, "tdownloader_preference")
            .put(0, "user_referral_acquired_number");

        callback.onSuccess(Boolean.TRUE);
    }

    @Override
    public final Interceptor2.Outcome intercept(Request2 chain) {
        DbReference ref = (DbReference) chain.manager.a;
        Object raw = ref.child(chain.path).getValue();
        ReferralData rd = (ReferralData) JsonConverter.fromJson(ReferralData.class, raw);

        if (rd == null) {
            return Interceptor2.proceed(chain);
        }

        chain.setData(null);
        return Interceptor2.proceed(chain);
    }
}
