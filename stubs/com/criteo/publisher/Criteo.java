/**
 * Stand-in for Criteo Publisher Criteo (not served on Maven Central): the SDK object, made once
 * per process by {@link Builder#init()}. There is no bidding service here, so it only keeps the
 * publisher id and the ad units it was set up with.
 */
package com.criteo.publisher;

import android.app.Application;

import com.criteo.publisher.model.AdUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Criteo {

    private static Criteo instance;

    private final Application application;
    private final String criteoPublisherId;
    private final List<AdUnit> adUnits;

    private Criteo(Application application, String criteoPublisherId, List<AdUnit> adUnits) {
        this.application = application;
        this.criteoPublisherId = criteoPublisherId;
        this.adUnits = Collections.unmodifiableList(new ArrayList<AdUnit>(adUnits));
    }

    @Override
    public String toString() {
        return "Criteo{publisherId=" + criteoPublisherId + ", adUnits=" + adUnits + "}";
    }

    /** Collects the settings and initializes the SDK. */
    public static class Builder {
        private final Application application;
        private final String criteoPublisherId;
        private final List<AdUnit> adUnits = new ArrayList<AdUnit>();

        public Builder(Application application, String criteoPublisherId) {
            this.application = application;
            this.criteoPublisherId = criteoPublisherId;
        }

        /** The ad units the app will ask bids for; null entries are left out. */
        public Builder adUnits(List<AdUnit> adUnits) {
            this.adUnits.clear();
            if (adUnits != null) {
                for (AdUnit adUnit : adUnits) {
                    if (adUnit != null) {
                        this.adUnits.add(adUnit);
                    }
                }
            }
            return this;
        }

        /**
         * Initializes the SDK, or returns the one already made. Throws when the application or
         * the publisher id is missing.
         */
        public Criteo init() throws CriteoInitException {
            if (application == null) {
                throw new CriteoInitException("Application reference is required");
            }
            if (criteoPublisherId == null || criteoPublisherId.trim().isEmpty()) {
                throw new CriteoInitException("Criteo Publisher Id is required");
            }
            synchronized (Criteo.class) {
                if (instance == null) {
                    instance = new Criteo(application, criteoPublisherId, adUnits);
                }
                return instance;
            }
        }
    }
}
