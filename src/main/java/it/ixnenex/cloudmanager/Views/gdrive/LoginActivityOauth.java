package it.ixnenex.cloudmanager.Views.gdrive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import java.security.MessageDigest;
import java.security.SecureRandom;

import cloud.CloudEndpoints;
import it.ixnenex.cloudmanager.model.oauthSdk.OauthRequestPermissionConfigParams;
import sessions.CloudServiceManager;

/**
 * Login through the provider's own page in the browser (authorization code with PKCE), for the
 * services AuthActivity starts with use_sdk_oauth. The settings come in the "config_sdk_params"
 * extra; the authorization page's address is read from the endpoint settings when it opens. The
 * primary action opens the authorization page; the secondary one cancels. When the
 * redirect comes back to this activity, the redirect URI plus the code verifier goes to
 * CloudServiceManager.completeAuth, as AuthActivity does for its SDK branch.
 */
public class LoginActivityOauth extends AppCompatActivity {
    public OauthRequestPermissionConfigParams params;
    public String codeVerifier;
    public String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.params = (OauthRequestPermissionConfigParams) getIntent().getSerializableExtra("config_sdk_params");
        if (savedInstanceState != null) {
            this.codeVerifier = savedInstanceState.getString("code_verifier");
            this.state = savedInstanceState.getString("state");
        }
        if (!handleRedirect(getIntent()) && this.codeVerifier == null) {
            getWindow().getDecorView().post(new OauthActionRunnable(this, this.params != null ? 0 : 1));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("code_verifier", this.codeVerifier);
        outState.putString("state", this.state);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleRedirect(intent);
    }

    /** Completes the login when intent carries the redirect of the authorization page. */
    public final boolean handleRedirect(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        if (data == null || this.params == null || this.params.redirectUri == null
                || !data.toString().startsWith(this.params.redirectUri)) {
            return false;
        }
        if (data.getQueryParameter("code") == null) {
            performSecondaryAction(this);
            return true;
        }
        CloudServiceManager.getInstance(this).completeAuth(
                Uri.parse(data.toString().concat("&code_verifier=" + this.codeVerifier)));
        finish();
        return true;
    }

    /** Opens the authorization page with a fresh PKCE verifier and state. */
    public static void performPrimaryAction(LoginActivityOauth activity) {
        OauthRequestPermissionConfigParams params = activity.params;
        activity.codeVerifier = randomToken(64);
        activity.state = randomToken(16);
        String challenge;
        String method;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(activity.codeVerifier.getBytes("US-ASCII"));
            challenge = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            method = "S256";
        } catch (Exception e) {
            challenge = activity.codeVerifier;
            method = "plain";
        }
        Uri uri = Uri.parse(CloudEndpoints.googleDriveAuthorize()).buildUpon()
                .appendQueryParameter("client_id", params.clientId)
                .appendQueryParameter("redirect_uri", params.redirectUri)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("scope", params.authorizationScope)
                .appendQueryParameter("state", activity.state)
                .appendQueryParameter("code_challenge", challenge)
                .appendQueryParameter("code_challenge_method", method)
                .build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Gives up the login: the result is cancelled and the activity finishes. */
    public static void performSecondaryAction(LoginActivityOauth activity) {
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    /** URL-safe random text from count random bytes. */
    public static String randomToken(int count) {
        byte[] bytes = new byte[count];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
