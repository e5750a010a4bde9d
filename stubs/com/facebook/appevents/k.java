/**
 * Stand-in for com.facebook.appevents.k (the Facebook SDK's internal app events logger, minified):
 * only the members the app names; it logs nothing.
 */
package com.facebook.appevents;

public class k {

    public k(android.content.Context context, String applicationId) {
    }

    public void d(android.os.Bundle parameters, String eventName) {
    }
}
