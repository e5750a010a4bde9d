package androidx.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import app.billing.ConsentManager2;

/**
 * A merged app lambda, chosen by kind. Kind 3 (ConsentModeCallable, when the consent variant is not
 * TCF): drops the stored IAB TCF data (the "IABTCF_" keys of the default preferences, where
 * TcfConsentTask reads the TC string) and reports TCF_CLEARED, only when some key existed. The
 * choice of keys rests on that reader and on the sibling AppLovin clean-up (ActionRunnable kind 4).
 */
public final class f_2 implements Runnable {
    public final Object target;
    public final int kind;

    public f_2(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind != 3) {
            throw new IllegalStateException("kind " + this.kind);
        }
        ConsentManager2 consentManager = (ConsentManager2) this.target;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(consentManager.context);
        ArrayList<String> tcfKeys = new ArrayList<>();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith("IABTCF_")) {
                tcfKeys.add(key);
            }
        }
        if (tcfKeys.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : tcfKeys) {
            editor.remove(key);
        }
        editor.apply();
        consentManager.events.onNext(ConsentManager2.ConsentCleanupStep.TCF_CLEARED);
    }
}
