package sessions;

import cloud.CloudEndpoints;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;

import account.AccountEvent;
import account.CloudAccount;

import app.download4.AccountStore;
import app.download4.SaveAccountTask;

import callbacks.AuthCancelHandler;

import cloud.AbstractCloudService;
import cloudapi.CloudSession;
import cloudapi.TokenRefreshHandler;

import dropbox.DropboxConfig;

import it.ixnenex.cloudmanager.activities.AuthActivity;
import it.ixnenex.cloudmanager.model.oauthSdk.OauthRequestPermissionConfigParams;
import it.ixnenex.cloudmanagercore.model.AccessServiceTokenData;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceUserInfoModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import rx.source.CloudServiceConfig;

/**
 * Holds the connected cloud accounts and one service per account, keyed by the account id. Service
 * types are 1 for Dropbox, 2 for OneDrive and 3 for Google Drive. Changes to the accounts are told
 * through events: type 1 for an added account, 2 for a new token, 3 for a removed account.
 */
public final class CloudServiceManager {

    public static CloudServiceManager instance;

    public final Context context;

    public List<CloudAccount> accounts = new ArrayList<>();
    public HashMap<String, AbstractCloudService> services = new HashMap<>();
    public final PublishSubject<AccountEvent> events = PublishSubject.create();

    /**
     * The AccountStore that saves the accounts.
     */
    public Object accountStore;

    /**
     * The AuthCancelHandler told when the user leaves a login.
     */
    public Object authCancelHandler;

    public DropboxConfig dropboxConfig;
    public OauthConfig googleDriveConfig;
    public OauthConfig oneDriveConfig;

    /** Trades a Dropbox refresh token at the token endpoint for a new access token. */
    public TokenRefreshHandler typeOneRefreshHandler = refreshToken -> requestToken(CloudEndpoints.dropboxToken(),
        new FormBody.Builder().add("grant_type", "refresh_token").add("refresh_token", refreshToken)
            .add("client_id", dropboxConfig.appKey), dropboxConfig.clientSecret).getService_access_token();
    /** The same for OneDrive, whose token endpoint also asks for the redirect URI. */
    public TokenRefreshHandler typeTwoRefreshHandler = refreshToken -> requestToken(CloudEndpoints.oneDriveToken(),
        new FormBody.Builder().add("grant_type", "refresh_token").add("refresh_token", refreshToken)
            .add("client_id", oneDriveConfig.appKey).add("redirect_uri", oneDriveConfig.redirectUri), oneDriveConfig.clientSecret).getService_access_token();
    /** The same for Google Drive. */
    public TokenRefreshHandler typeThreeRefreshHandler = refreshToken -> requestToken(CloudEndpoints.googleDriveToken(),
        new FormBody.Builder().add("grant_type", "refresh_token").add("refresh_token", refreshToken)
            .add("client_id", googleDriveConfig.appKey), googleDriveConfig.clientSecret).getService_access_token();

    /** Downloads from the accounts. */
    public FileTransferManager transferManager;

    /** Uploads to the accounts. */
    public ResolutionTransferManager resolutionTransferManager;

    public CloudServiceManager(Context context) {
        this.context = context;
    }

    /**
     * The application context is kept, so the activity passed here is not held.
     */
    public static synchronized CloudServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new CloudServiceManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Login settings of an OAuth provider. tokenParameter is the query parameter that carries the
     * access token in URLs, or null when the provider takes the token in a header only.
     */
    public static final class OauthConfig {
        public String appKey;
        public String redirectUri;
        public String clientSecret;
        public String keyPart;
        public String secretPart;
        public String tokenParameter;
        public OauthRequestPermissionConfigParams permissionParams;
    }

    /**
     * The provider's key and secret parts kept in the login settings. The first commit hides their
     * values and nothing reads them back, so none is given here.
     */
    public static String getKeyPart(int provider) {
        return null;
    }

    public static String getSecretPart(int provider) {
        return null;
    }

    public static OauthConfig createOauthConfig(String appKey, String redirectUri, String clientSecret, String keyPart,
                                                String secretPart, String tokenParameter,
                                                OauthRequestPermissionConfigParams permissionParams) {
        OauthConfig config = new OauthConfig();
        config.appKey = appKey;
        config.redirectUri = redirectUri;
        config.clientSecret = clientSecret;
        config.keyPart = keyPart;
        config.secretPart = secretPart;
        config.tokenParameter = tokenParameter;
        config.permissionParams = permissionParams;
        return config;
    }

    /**
     * Throws when no account has this id.
     */
    public CloudAccount resolveAccount(String id) {
        for (CloudAccount account : accounts) {
            if (account.id != null && account.id.equals(id)) {
                return account;
            }
        }
        throw new IllegalArgumentException("no cloud account " + id);
    }

    /**
     * Throws when the account has no service, for example when it was removed meanwhile.
     */
    public AbstractCloudService getService(CloudAccount account) {
        AbstractCloudService service = services.get(account.id);
        if (service == null) {
            throw new IllegalStateException("no cloud service for account " + account.id);
        }
        return service;
    }

    public TokenRefreshHandler refreshHandlerFor(int serviceType) {
        switch (serviceType) {
            case 1:
                return typeOneRefreshHandler;
            case 2:
                return typeTwoRefreshHandler;
            case 3:
                return typeThreeRefreshHandler;
            default:
                return null;
        }
    }

    /**
     * Starts the login to a new account of serviceType in AuthActivity. Dropbox and OneDrive log
     * in in a web page; Google Drive goes through the OAuth SDK with its permission params. The
     * handler is told when the user leaves the login; a finished login comes back in
     * completeAuth.
     */
    public void authorize(int serviceType, AuthCancelHandler handler) throws UnsupportedEncodingException {
        this.authCancelHandler = handler;
        Intent intent = new Intent(context, AuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (serviceType) {
            case 1:
                intent.putExtra("uri_auth", CloudEndpoints.dropboxAuthorize() + "?client_id=" + dropboxConfig.appKey
                    + "&response_type=code&token_access_type=offline&redirect_uri="
                    + URLEncoder.encode(dropboxConfig.redirectUri, "UTF-8"));
                intent.putExtra("redirect_uri_auth", dropboxConfig.redirectUri);
                intent.putExtra("use_sdk_oauth", false);
                break;
            case 2:
                intent.putExtra("uri_auth", CloudEndpoints.oneDriveAuthorize() + "?client_id=" + oneDriveConfig.appKey
                    + "&scope=" + URLEncoder.encode("onedrive.readwrite offline_access", "UTF-8")
                    + "&response_type=code&redirect_uri=" + URLEncoder.encode(oneDriveConfig.redirectUri, "UTF-8"));
                intent.putExtra("redirect_uri_auth", oneDriveConfig.redirectUri);
                intent.putExtra("use_sdk_oauth", false);
                break;
            case 3:
                intent.putExtra("redirect_uri_auth", googleDriveConfig.redirectUri);
                intent.putExtra("use_sdk_oauth", true);
                intent.putExtra("config_sdk_params", googleDriveConfig.permissionParams);
                break;
            default:
                throw new IllegalArgumentException("unknown cloud service type " + serviceType);
        }
        context.startActivity(intent);
    }

    /**
     * Takes the redirect URI a login ended on. The provider is the one whose redirect URI it
     * starts with. Its code is exchanged for tokens, the user is read, and the new account is
     * saved and added; a login that gives no code, or fails, tells the cancel handler.
     */
    public void completeAuth(Uri uri) {
        String link = uri != null ? uri.toString() : "";
        final int serviceType;
        final String tokenUrl;
        final String clientId;
        final String clientSecret;
        final String redirectUri;
        if (dropboxConfig != null && dropboxConfig.redirectUri != null && link.startsWith(dropboxConfig.redirectUri)) {
            serviceType = 1;
            tokenUrl = CloudEndpoints.dropboxToken();
            clientId = dropboxConfig.appKey;
            clientSecret = dropboxConfig.clientSecret;
            redirectUri = dropboxConfig.redirectUri;
        } else if (oneDriveConfig != null && oneDriveConfig.redirectUri != null && link.startsWith(oneDriveConfig.redirectUri)) {
            serviceType = 2;
            tokenUrl = CloudEndpoints.oneDriveToken();
            clientId = oneDriveConfig.appKey;
            clientSecret = oneDriveConfig.clientSecret;
            redirectUri = oneDriveConfig.redirectUri;
        } else if (googleDriveConfig != null && googleDriveConfig.redirectUri != null && link.startsWith(googleDriveConfig.redirectUri)) {
            serviceType = 3;
            tokenUrl = CloudEndpoints.googleDriveToken();
            clientId = googleDriveConfig.appKey;
            clientSecret = googleDriveConfig.clientSecret;
            redirectUri = googleDriveConfig.redirectUri;
        } else {
            notifyAuthCanceled();
            return;
        }

        final String code = uri.getQueryParameter("code");
        if (code == null) {
            notifyAuthCanceled();
            return;
        }
        // Only a login made through the SDK carries a code verifier.
        final String codeVerifier = uri.getQueryParameter("code_verifier");

        final MigrationManager migrationManager = new MigrationManager(this);
        Single.fromCallable(() -> exchangeCode(tokenUrl, code, clientId, clientSecret, redirectUri, codeVerifier))
            .flatMap(tokenData -> migrationManager.connect(serviceType, tokenData))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BiConsumer<Object, Throwable>() {
                @Override
                public void accept(Object action, Throwable error) throws Exception {
                    if (error != null) {
                        error.printStackTrace();
                        notifyAuthCanceled();
                    } else {
                        TaskAddAction addAction = (TaskAddAction) action;
                        // Logging in again to a connected account replaces it instead of adding a
                        // second entry.
                        accounts.removeIf(old -> old.id != null && old.id.equals(addAction.account.id));
                        addAction.run();
                    }
                }
            });
    }

    /**
     * Posts the authorization code to the provider's token endpoint. The JSON answer has the
     * access_token, refresh_token and expires_in fields AccessServiceTokenData reads.
     */
    public static AccessServiceTokenData exchangeCode(String tokenUrl, String code, String clientId, String clientSecret,
                                                      String redirectUri, String codeVerifier) throws IOException {
        FormBody.Builder form = new FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("code", code)
            .add("client_id", clientId)
            .add("redirect_uri", redirectUri);
        if (codeVerifier != null) {
            form.add("code_verifier", codeVerifier);
        }
        return requestToken(tokenUrl, form, clientSecret);
    }

    /**
     * Posts the form, with the client secret when there is one, to a token endpoint and reads the
     * tokens from the JSON answer.
     */
    public static AccessServiceTokenData requestToken(String tokenUrl, FormBody.Builder form, String clientSecret) throws IOException {
        if (clientSecret != null) {
            form.add("client_secret", clientSecret);
        }
        Request request = new Request.Builder().url(tokenUrl).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("token request failed " + response.code() + ": " + body);
            }
            AccessServiceTokenData tokenData = new Gson().fromJson(body, AccessServiceTokenData.class);
            if (tokenData == null || tokenData.getService_access_token() == null) {
                throw new IOException("token response without access token");
            }
            return tokenData;
        }
    }

    public void notifyAuthCanceled() {
        AuthCancelHandler handler = (AuthCancelHandler) authCancelHandler;
        if (handler != null) {
            handler.onCancel();
        }
    }

    /**
     * Turns the tokens of a finished login into a saved account with its service.
     */
    public static final class MigrationManager {
        public final CloudServiceManager manager;

        public MigrationManager(CloudServiceManager manager) {
            this.manager = manager;
        }

        /**
         * Builds the service on the new tokens and reads the user, whose id becomes the account
         * id. The account is saved at once; the returned action adds it to the manager.
         */
        public Single<TaskAddAction> connect(final int serviceType, final AccessServiceTokenData tokenData) {
            tokenData.setServiceCloudType(serviceType);
            final CloudSession session = new CloudSession(tokenData.getService_access_token(),
                tokenData.getRefresh_token(), manager.refreshHandlerFor(serviceType));
            CloudServiceConfig config = CloudServiceConfig.forType(serviceType);
            config.session = session;
            final AbstractCloudService service = config.createService();
            return service.getUserInfo().map(info -> {
                CloudServiceUserInfoModel userInfo = (CloudServiceUserInfoModel) info;
                CloudAccount account = new CloudAccount();
                account.id = userInfo.getAccount_id();
                account.serviceType = serviceType;
                account.accountInfo = userInfo;
                account.tokenHolder = tokenData;
                // Tokens refreshed later are stored on this account and saved again.
                session.tokenUpdates.subscribe(new TokenAccountConsumer(this, account, new AccountEvent[1], userInfo));
                Completable.fromRunnable(new SaveAccountTask((AccountStore) manager.accountStore, account)).blockingAwait();
                return new TaskAddAction(this, account, account.id, service, tokenData);
            });
        }
    }
}
