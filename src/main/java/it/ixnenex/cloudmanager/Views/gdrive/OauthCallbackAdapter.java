package it.ixnenex.cloudmanager.Views.gdrive;

/**
 * Only holds the login activity it was built with.
 */
public final class OauthCallbackAdapter implements net.openid.appauth.b.b_2, net.openid.appauth.c_2.b {
    public final LoginActivityOauth oauthActivity;

    public OauthCallbackAdapter(LoginActivityOauth loginActivityOauth) {
        this.oauthActivity = loginActivityOauth;
    }
}
