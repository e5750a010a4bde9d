/*
 * Records this device as an install under a referral key. When the node exists, intercept clears
 * the shared pendingFlag and adds the device's ANDROID_ID to the node's install map before
 * proceeding with that data. onComplete logs a database error and stops. Otherwise, if pendingFlag
 * is still set, it writes a fresh ReferralData for this device under user_referrals/referralKey.
 * pendingFlag thus chooses between updating an existing node and creating a new one.
 */
package app.billing;

import android.provider.Settings;

import app.consent.ErrorLogger;

import timber.log.Timber;

import database.DatabaseClient;
import database.Interceptor2;
import database.Request2;
import database.Response2;

import dbevents.CallInfo;

import it.ixnenex.tdownloader.model.ReferralData;

import mapping.JsonConverter;

import tree.DbReference;

import java.util.HashMap;

public final class ReferralUploadInterceptor implements Interceptor2.Callback2 {
    public final ReferralLinkBuilder context;
    /**
     * One-element array shared with the creator. The create path in onComplete runs only if the
     * creator set it true and intercept never cleared it.
     */
    public final boolean[] pendingFlag;
    public final String referralKey;

    public ReferralUploadInterceptor(ReferralLinkBuilder context, boolean[] pendingFlag, String referralKey) {
        this.context = context;
        this.pendingFlag = pendingFlag;
        this.referralKey = referralKey;
    }

    @Override
    public final void onComplete(Response2 result, CallInfo call) {
        Timber.d("REFERRAL CALL DB");
        if (result != null) {
            // Errors are only logged here, since this callback holds no emitter to report them to.
            ErrorLogger.logError(result.getError());
            return;
        }
        if (pendingFlag[0]) {
            it.ixnenex.tdownloader.model.ReferralData saved = new ReferralData();
            HashMap<String, Boolean> uids = saved.getUserInstalledUID();
            if (uids == null) {
                uids = new HashMap<>();
            }
            String deviceId = Settings.Secure.getString(context.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            uids.put(deviceId, true);
            saved.setUserInstalledUID(uids);
            // This setValue write is separate from the transaction, and its failures are reported
            // through ErrorLogCallback.
            DatabaseClient.getInstance().getReference().child("user_referrals").child(referralKey).setValue(saved, new ErrorLogCallback());
        }
    }

    @Override
    public final Interceptor2.Outcome intercept(Request2 chain) {
        DbReference ref = ((DbReference) chain.manager.a).child(chain.path);
        Object raw = ref.getValue();
        ReferralData existing = (ReferralData) JsonConverter.fromJson(ReferralData.class, raw);
        if (existing == null) {
            return Interceptor2.proceed(chain);
        }
        pendingFlag[0] = false;
        HashMap<String, Boolean> uids = existing.getUserInstalledUID();
        if (uids == null) {
            uids = new HashMap<>();
        }
        // Entries are keyed by the device's ANDROID_ID with value true, so a second install from
        // the same device overwrites its own entry rather than adding one.
        String deviceId = Settings.Secure.getString(context.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        uids.put(deviceId, true);
        chain.setData(existing);
        return Interceptor2.proceed(chain);
    }
}
