/**
 * Stand-in for com.usercentrics.sdk.models.settings.c_2 (consent SDK details of one service,
 * minified): only the fields the second layer reads, under their short names.
 */
package com.usercentrics.sdk.models.settings;

import java.util.List;

import app.model.PredefinedUIProcessingCompany;
import app.model.PredefinedUIStorageInformationButtonInfo;
import app.model.ServiceDetailItem;
import plugin.ServiceDetailsMode;

public final class c_2 {
    /** Detail entries given as they are; null when the layer builds them from the fields below. */
    public List<ServiceDetailItem> c;
    /** Processing company; may be null. */
    public PredefinedUIProcessingCompany f;
    /** Legal-basis text (may be blank). */
    public String k_3 = "";
    /** Data collected. */
    public List<String> l;
    /** The service's links; may be null. */
    public Urls m;
    /** Storage information; may be null. */
    public PredefinedUIStorageInformationButtonInfo p;
    /** How many details the layer shows. */
    public ServiceDetailsMode q = ServiceDetailsMode.FULL;
    /** Data purposes. */
    public List<String> r;
    /** True when the purposes are not to be listed. */
    public boolean s;

    /** Privacy policy, cookie policy, opt-out and imprint addresses; each may be null. */
    public static final class Urls {
        public final String privacyPolicy;
        public final String cookiePolicy;
        public final String optOut;
        public final String imprint;

        public Urls(String privacyPolicy, String cookiePolicy, String optOut, String imprint) {
            this.privacyPolicy = privacyPolicy;
            this.cookiePolicy = cookiePolicy;
            this.optOut = optOut;
            this.imprint = imprint;
        }
    }
}
