package app.billing;

import android.content.Context;

import com.usercentrics.sdk.UsercentricsServiceConsent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.consent.ConsentUserResponse;

import io.reactivex.Observable;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * The app-side entry point to the consent platform, one per process. The main activity and the
 * settings screen create it on first use with their activity, which is also the context the
 * consent dialogs are opened on. It keeps the consent state read so far and reports the
 * clean-up and migration steps it performs as events.
 */
public final class ConsentManager2 {
    public static ConsentManager2 instance;

    public final Context context;

    /** The last consent status read from the platform; null until one has been read. */
    public ConsentManager.ConsentResult cachedStatus;

    /** The latest consent status emitted by the status mapper. */
    public ConsentManager.ConsentStatus consentStatus;

    /** Whether the active consent variant is IAB TCF. Rewritten on every consent-mode step. */
    public boolean tcfEnabled;

    /**
     * Whether the consents of a result are to be pushed to the ad networks. It is handed to the
     * subscriber together with every consent result.
     */
    public boolean consentSource = true;

    /**
     * Completes once the manager is set up. Consent work is subscribed only after it, so nothing
     * reads the platform before that.
     */
    public final CompletableSubject setupComplete = CompletableSubject.create();

    /** Clean-up steps (cleared flags). */
    public final PublishSubject<ConsentCleanupStep> events = PublishSubject.create();

    /**
     * Migration steps go to the same stream as the clean-up steps, so one subscriber sees all
     * of them.
     */
    public final PublishSubject<ConsentCleanupStep> migrationEvents = events;

    /** Every clean-up and migration step, for the activity's analytics. */
    public final Observable<ConsentCleanupStep> consentChanges = events.hide();

    public ConsentManager2(Context context) {
        this.context = context;
        // Everything the manager needs is in place now, so waiting consent work may start.
        this.setupComplete.onComplete();
    }

    /**
     * Maps the platform's per-service consents to the ad networks the app knows. A service whose
     * name matches no network (ignoring case, spaces and punctuation) is left out.
     */
    public static ArrayList mapConsents(List<UsercentricsServiceConsent> consents) {
        ArrayList<ConsentManager.ConsentItem> items = new ArrayList<>();
        if (consents == null) {
            return items;
        }
        for (UsercentricsServiceConsent consent : consents) {
            String serviceName = consent.getDataType();
            if (serviceName == null) {
                continue;
            }
            String key = serviceName.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ROOT);
            for (ConsentManager.ConsentNetwork network : ConsentManager.ConsentNetwork.values()) {
                if (network.name().replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ROOT).equals(key)) {
                    items.add(new ConsentManager.ConsentItem(network, consent.getStatus()));
                    break;
                }
            }
        }
        return items;
    }

    /**
     * The user's answer in the consent dialog as the details the start-up flow works with: the
     * dialog was shown, the mapped consents, and what the user did.
     */
    public static ConsentManager.ConsentResult toConsentDetails(ConsentUserResponse response) {
        ConsentManager.ConsentStatus status = ConsentManager.ConsentStatus.valueOf(response.getUserInteraction().name());
        return new ConsentManager.ConsentResult(true, mapConsents(response.getConsents()), status);
    }

    /**
     * The consent solution found on the device from before the current platform.
     */
    public enum ConsentProvider {
        NONE,
        ISGDPR_TCF_V1,
        OGURY_TCF_V2
    }

    /**
     * Clean-up and migration steps, in the order the analytics events are numbered.
     */
    public enum ConsentCleanupStep {
        ISGDPR_CLEARED,
        TCF_CLEARED,
        MIGRATED_ISGDPR,
        MIGRATED_OGURY,
        APPLOVIN_CLEARED
    }

    /**
     * The name some callers use for the clean-up steps; its constants are the steps themselves,
     * so they reach the same subscribers.
     */
    public static final class ConsentEvent {
        public static final ConsentCleanupStep APPLOVIN_CLEARED = ConsentCleanupStep.APPLOVIN_CLEARED;

        private ConsentEvent() {
        }
    }
}
