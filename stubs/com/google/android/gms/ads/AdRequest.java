package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads AdRequest (not served on Maven Central): the targeting data of
 * one ad request, here the request agent and the extras bundles per mediation adapter. There is
 * no ad service here, so nothing ever sends it.
 */
public class AdRequest {
    private final String requestAgent;
    private final Map<Class<?>, Bundle> networkExtras;

    protected AdRequest(Builder builder) {
        this.requestAgent = builder.requestAgent;
        this.networkExtras = new HashMap<Class<?>, Bundle>(builder.networkExtras);
    }

    /** The string naming who made the request, or null. */
    public String getRequestAgent() {
        return requestAgent;
    }

    /** The extras added for the adapter class, or null. */
    public <T extends MediationExtrasReceiver> Bundle getNetworkExtrasBundle(Class<T> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    /** Builds an AdRequest. */
    public static class Builder {
        private String requestAgent;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

        public Builder() {
        }

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        /** Adds extras for one adapter; a later bundle for the same adapter replaces it. */
        public Builder addNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass, Bundle networkExtras) {
            if (adapterClass == null) {
                throw new NullPointerException("adapterClass can't be null");
            }
            this.networkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
