/*
 * Runs one authorization attempt and hands the resulting redirect Uri to the shared
 * CloudServiceManager session. onCreate reads the auth URI, the redirect URI and an SDK flag from
 * the launching intent. With the flag set, it forwards a serialized config to LoginActivityOauth
 * and finishes. Otherwise it loads the auth URI in an AuthWebView, which reports back through the
 * OAuthCallback methods. A successful result ends in session.completeAuth, while a cancellation or
 * error goes to the session's AuthCancelHandler; authState decides whether Back also notifies that
 * handler. progressDialog is shown while the form loads and dismissed when the form appears, on
 * stop or on destroy.
 */
package it.ixnenex.cloudmanager.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.afollestad.materialdialogs.MaterialDialog;

import sessions.CloudServiceManager;

import callbacks.AuthCancelHandler;
import callbacks.OAuthCallback;

import webauth.AuthWebView;
import webauth.AuthWebViewClient;
import webauth.ChromeClient;
import webauth.CookieCallback;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanager.Views.gdrive.LoginActivityOauth;
import it.ixnenex.cloudmanager.model.oauthSdk.OauthRequestPermissionConfigParams;
import it.ixnenex.cloudmanager.model.oauthSdk.ResponseAccessTokenRequestOauth;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends AppCompatActivity implements OAuthCallback {

    public AuthWebView webView;
    public String redirectUri;
    public String authUri;
    public CloudServiceManager session;
    public MaterialDialog progressDialog;
    public boolean useSdkOauth;

    /**
     * 0 before onCreate, 1 once created and the login is in progress, 2 after a cancel result or a
     * token error. Only state 1 makes onBackPressed call the cancel handler.
     */
    public int authState = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth);
        session = CloudServiceManager.getInstance(this);
        authState = 1;

        Intent intent = getIntent();

        authUri = intent.getStringExtra("uri_auth");
        redirectUri = intent.getStringExtra("redirect_uri_auth");
        // A missing extra defaults to false, so the WebView path is taken.
        useSdkOauth = intent.getBooleanExtra("use_sdk_oauth", false);
        if (useSdkOauth) {

            // Prepare an intent for the LoginActivityOauth activity
            Intent intentLogin = new Intent(this, LoginActivityOauth.class);
            // getExtras() is dereferenced directly, so the launching intent must carry extras
            // whenever use_sdk_oauth is true.
            OauthRequestPermissionConfigParams oauthRequestPermissionConfigParams = (OauthRequestPermissionConfigParams) intent.getExtras().getSerializable("config_sdk_params");
            intentLogin.putExtra("config_sdk_params", oauthRequestPermissionConfigParams);
            startActivity(intentLogin);
            finish();

        } else {
            // Custom WebView that shows the authorization page and reports the redirect back to this activity
            AuthWebView webView = new AuthWebView(this);
            WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);
            // The cache, the history and all cookies are cleared, so the auth page is loaded
            // without data left in the WebView by an earlier attempt.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.clearCache(true);
            webView.clearHistory();
            // Sends a mobile Safari user agent string to the auth page instead of the WebView
            // default.
            webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_1_2 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.1 Mobile/15E148 Safari/604.1"
            );
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(new CookieCallback());

            webView.setWebChromeClient(new ChromeClient());
            webView.setWebViewClient(new AuthWebViewClient(webView));
            this.webView = webView;


            RelativeLayout element = findViewById(R.id.rl_activity_auth);
            // Registers this activity as the web view's callback target, which makes the
            // OnAuthToken and prompt-form methods below reachable.
            webView.setCallBackAuthToken(this);
            webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // If the layout has no such container, the page still loads but is never shown.
            if (element != null) {
                element.addView(webView);
            }

            Log.d("OAUTH2", "start prompt webview with: " + authUri);
            // Set before loadUrl, so the value is already in place for the first page request.
            webView.redirectUri = redirectUri;
            webView.loadUrl(authUri);
        }



    }

    @Override
    public final void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
            // The reference is cleared, so later calls to OnStartPromptOauth2Form and
            // dismissProgressDialog see no stale dialog.
            progressDialog = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If user cancels login
        if (resultCode == Activity.RESULT_CANCELED) {
            // Same handling as OnAuthTokenError: state 2, the dialog is dismissed, the cancel
            // handler is notified and the activity finishes.
            authState = 2;
            dismissProgressDialog();
            AuthCancelHandler authCancelHandler = (AuthCancelHandler) session.authCancelHandler;
            if (authCancelHandler != null) {
                authCancelHandler.onCancel();
            }
            finish();

        } else {

            // If the login has succedded we take the Url to return it back
            // to the calling class.
            Uri link = data.getData();
            if (useSdkOauth) {
                // Add the code verifier of the SDK request to the link
                try {
                    Bundle bundle = data.getExtras();
                    JSONObject obj = new JSONObject();
                    // Each extra overwrites the same "request" key, so the value kept is the last
                    // one in keySet order.
                    for (String key : bundle.keySet()) {
                        try {
                            obj.put("request", bundle.get(key));
                        } catch (JSONException e) {
                            Log.d("AuthActivity",e.getMessage());
                        }
                    }

                    Gson  gson = new Gson();
                    // getString gives the stored value in string form, and Gson parses that into
                    // ResponseAccessTokenRequestOauth; the verifier sits at request.codeVerifier.
                    ResponseAccessTokenRequestOauth responseAccessTokenRequestOauth = gson.fromJson(obj.getString("request"), ResponseAccessTokenRequestOauth.class);

                    String requestCodeVerifier = responseAccessTokenRequestOauth.getRequest().getCodeVerifier();

                    // For a data Uri ending in ?code=X and a verifier V, the result ends in
                    // ?code=X&code_verifier=V. The separator is always "&", so the Uri is expected
                    // to already have a query.
                    link = Uri.parse(data.getData().toString().concat("&code_verifier="+requestCodeVerifier));
                } catch (Exception e) {
                    Log.d("AuthActivity",e.getMessage());
                }

            }

            session.completeAuth(link);
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Only while the login is in progress does Back report a cancellation; both branches then
        // let the superclass close the activity.
        if (authState == 1) {
            AuthCancelHandler authCancelHandler = (AuthCancelHandler) session.authCancelHandler;
            if (authCancelHandler != null) {
                authCancelHandler.onCancel();
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public final void OnAuthTokenError() {
        // Moving to state 2 stops a later Back press from reporting a second cancellation.
        authState = 2;
        dismissProgressDialog();
        AuthCancelHandler authCancelHandler = (AuthCancelHandler) session.authCancelHandler;
        if (authCancelHandler != null) {
            authCancelHandler.onCancel();
        }
        finish();
    }

    @Override
    public final void OnAuthTokenAcquired(Uri uri) {
        Log.e("AuthActivity", "auth token acquired");

        session.completeAuth(uri);
        finish();
    }

    @Override
    public final void OnStartPromptOauth2Form() {
        // Skipped while finishing or without window focus, so no dialog is attached to a window
        // that is going away or not yet focused.
        if (!isFinishing() && hasWindowFocus()) {
            // Any earlier dialog is dismissed first, so at most one dialog is referenced at a
            // time.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                // true with max 0 selects an indeterminate spinner.
                builder.progress(true, 0);
                builder.title(R.string.progress_dialog);
                builder.content(R.string.please_wait);
                progressDialog = builder.show();
        }
    }

    @Override
    public final void OnShowPromptOauth2Form() {
        dismissProgressDialog();
    }

    public final void dismissProgressDialog() {
        // Unlike onStop, this leaves the field set, so a dismissed dialog stays referenced until
        // OnStartPromptOauth2Form replaces it.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }
}
