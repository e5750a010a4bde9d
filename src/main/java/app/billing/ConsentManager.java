package app.billing;

import java.util.List;

/**
 * The consent model the ad code works with: what the user answered, and which ad networks got
 * consent. ConsentManager2 fills it from the consent platform.
 */
public final class ConsentManager {
    private ConsentManager() {
    }

    /**
     * The user's overall answer. FULL_APPROVAL and PARTIAL_APPROVAL (ordinals 0 and 1) count as
     * accepted; the others (ordinals 2 and 3) do not.
     */
    public enum ConsentStatus {
        FULL_APPROVAL,
        PARTIAL_APPROVAL,
        REJECTED,
        NOT_ANSWERED
    }

    /**
     * Ad networks whose consent the app forwards. A consent service is matched to a network by
     * name, ignoring case, spaces and punctuation.
     */
    public enum ConsentNetwork {
        AppLovin
    }

    /** Consent for one ad network. */
    public static final class ConsentItem {
        public final ConsentNetwork network;
        public final boolean granted;

        public ConsentItem(ConsentNetwork network, boolean granted) {
            this.network = network;
            this.granted = granted;
        }
    }

    /**
     * One consent reading: whether consent has to be collected (or was, by the dialog), the
     * per-network consents, and the user's overall answer, which stays null when none is known.
     */
    public static final class ConsentResult {
        public final boolean consentRequired;
        public final List<ConsentItem> items;
        public ConsentStatus status;

        public ConsentResult(boolean consentRequired, List<ConsentItem> items) {
            this(consentRequired, items, null);
        }

        public ConsentResult(boolean consentRequired, List<ConsentItem> items, ConsentStatus status) {
            this.consentRequired = consentRequired;
            this.items = items;
            this.status = status;
        }
    }

}
