/*
 * Holds the LoginActivityOauth reference it is given at construction, and has no methods of its
 * own.
 */
package it.ixnenex.cloudmanager.Views.gdrive;

public final class OauthCallbackAdapter {
    public final LoginActivityOauth oauthActivity;

    public OauthCallbackAdapter(LoginActivityOauth loginActivityOauth) {
        this.oauthActivity = loginActivityOauth;
    }
}
