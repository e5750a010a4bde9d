/*
 * Downloads the app's remote JSON configuration and keeps the values other code reads, including
 * user agents, a media-script flag and per-URL-pattern inject records. fetchConfig sends one
 * asynchronous request through an OkHttp client with a disk cache, parses the body with Gson into
 * config, and passes the instance to applyConfig. applyConfig writes two interval values to
 * preferences, copies non-empty fields, rebuilds both pattern maps in place and starts a reactive
 * chain over the script URLs. getBlockedDialog and getUserAgent read what applyConfig last stored,
 * so before the first successful fetch they fall back to null and the built-in user agent.
 * configLoading and lastFetchTime are shared state that allow only one request in flight and skip
 * fetches within six hours of the last success.
 */
package it.ixnenex.tdownloader;

import app.consent.ErrorLogger;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import app.callbacks.CallbackDispatcher;

import it.ixnenex.tdownloader.model.BlockedSiteDialogInfo;
import it.ixnenex.tdownloader.model.ConfigAppData;
import it.ixnenex.tdownloader.model.JavascriptCustomInject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import app.media2.ControllerCallback;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import io.reactivex.Observable;

import io.reactivex.Completable;

import app.ads4.ConfigSaver;

import app.prefs.PreferenceStore;
import scheduling.SchedulerProvider;

import settings.SettingsEventHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ConfigAppManager {

    /**
     * Created by the first getInstance call using the application context and reused after that.
     */
    public static ConfigAppManager instance;
    public Context appContext;
    /**
     * Holds the most recently parsed configuration and stays null until a fetch succeeds.
     */
    public ConfigAppData config;
    public OkHttpClient httpClient;

    public ConfigListener listener;
    /**
     * Keys are the URL-encoded pattern strings from the config, and values are the script URLs;
     * applyConfig clears and refills it.
     */
    public HashMap<String, String> scriptUrlByPattern;
    /**
     * Uses the same keys as scriptUrlByPattern but holds the whole inject record; getBlockedDialog
     * reads it.
     */
    public HashMap<String, JavascriptCustomInject> injectsByPattern;
    public String desktopUserAgent;
    public String mobileUserAgent;
    public boolean ready;
    /**
     * Stores the wall-clock milliseconds of the last fully applied fetch; 0 means none yet, which
     * lets the first fetchConfig through.
     */
    public long lastFetchTime;
    /**
     * True from just before enqueue until the callback runs; while it is set, fetchConfig returns
     * at once.
     */
    public boolean configLoading;
    public boolean mediaSourceScriptEnabled = true;
    public static ConfigAppManager getInstance() {

        if (instance == null) {
            instance = new ConfigAppManager(TDownloadedApplication.appContext);
        }

        return instance;

    }

    private ConfigAppManager(Context context) {

        scriptUrlByPattern = new HashMap<String, String>();
        injectsByPattern = new HashMap<String, JavascriptCustomInject>();
        ready = false;
        mediaSourceScriptEnabled = true;
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .followRedirects(true);
        appContext = context;
        // The private directory "ConfigAppDir" holds the HTTP response cache, capped at 10 * 1024
        // * 1024 = 10,485,760 bytes.
        File dir = appContext.getDir("ConfigAppDir", Context.MODE_PRIVATE);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpBuilder.cache(new Cache(dir, 10 * 1024 * 1024));
        httpBuilder.addInterceptor(logging);
        httpClient = httpBuilder.build();
        // Limits this client's dispatcher to 5 concurrent requests.
        httpClient.dispatcher().setMaxRequests(5);
    }

    /**
     * Finds the first pattern that matches the whole URL and returns its blocked dialog if the
     * site is flagged blocked, if the request is a torrent, or if the country is outside a
     * non-empty allowed list; otherwise it returns null. Because HashMap order is unspecified,
     * overlapping patterns can resolve to either record.
     */
    public BlockedSiteDialogInfo getBlockedDialog(String url, String countryCode, boolean isTorrent) {

        try {

            JavascriptCustomInject injectContent = null;
            boolean foundInject = false;
            for (String injectPatternsString : injectsByPattern.keySet()) {

                // Ends the scan once a match is found, so later keys are never compiled.
                if (foundInject) {
                    break;
                }

                // Keys are URL-decoded before compiling, so "%5E" becomes "^" and a literal "+"
                // becomes a space.
                String injectPatternString = URLDecoder.decode(injectPatternsString, "UTF-8");
                Pattern injectPattern = Pattern.compile(injectPatternString);

                if (injectPattern.matcher(url).matches()) {
                    injectContent = injectsByPattern.get(injectPatternsString);
                    foundInject = true;
                }

            }

            if (foundInject) {

                if (injectContent != null && injectContent.isBlocked()) {
                    return injectContent.getBlockedDialog();
                }

                // For torrents, any matched pattern returns its dialog whether or not the record
                // is flagged blocked.
                if (injectContent != null && isTorrent) {
                    return injectContent.getBlockedDialog();
                }

                if ((injectContent != null) && (injectContent.getAllowedCountries() != null) && (!injectContent.getAllowedCountries().isEmpty())) {

                    Set<String> countriesSet = new HashSet<>(injectContent.getAllowedCountries());
                    // Upper-casing with the ROOT locale lets "it" match "IT"; for example, allowed
                    // [IT, ES] with "fr" returns the dialog. A null country code never blocks.
                    if (countryCode != null && !countriesSet.contains(countryCode.toUpperCase(Locale.ROOT))) {
                        return injectContent.getBlockedDialog();
                    }

                }

            }

            return null;

        } catch (Exception e) {

            // Any failure, such as a PatternSyntaxException from a bad pattern, is treated as not
            // blocked.
            return null;

        }
    }

    public String getUserAgent() {

        if (mobileUserAgent != null && !mobileUserAgent.isEmpty()) {
            return mobileUserAgent;
        }

        return "Mozilla/5.0 (iPhone; CPU iPhone OS 13_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.5 Mobile/15E148 Safari/604.1x";
    }

    /**
     * The listener is stored before the early returns, so a skipped call still replaces it. The
     * request is skipped while one is in flight or within 6*60*60*1000 = 21,600,000 ms of the last
     * success; for example, a fetch five hours later returns without a request.
     */
    public void fetchConfig(ConfigListener configListener) {

        listener = configListener;

        if (configLoading) {
            return;
        }

        if (lastFetchTime > 0) {
            long elapsedTime = CallbackDispatcher.currentTimeMillis() - lastFetchTime;
            if (elapsedTime <= 6 * 60 * 60 * 1000) {
                return;
            }
        }

        // The flag is set before enqueueing, so a second call made before the callback returns at
        // the configLoading check.
        configLoading = true;

        Request request = new Request.Builder()
                .url(ConfigEndpoints.configUrl(appContext))
                .build();

        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                // A network failure leaves lastFetchTime unchanged, so the next call retries right
                // away.
                configLoading = false;

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {

                    // The flag is cleared before parsing, so a parse error still lets a later call
                    // retry.
                    configLoading = false;

                    try {
                        // A non-2xx response is dropped without logging and does not update
                        // lastFetchTime.
                        if (response.isSuccessful()) {

                            // The network and cache responses are logged only to show whether the
                            // body came from the server or from the disk cache.
                            Response networkResponse = response.networkResponse();
                            if (networkResponse != null && networkResponse.isSuccessful()) {
                                Log.d("configApp", "response config network: " + networkResponse.toString());
                            }

                            Response cacheResponse = response.cacheResponse();
                            if (cacheResponse != null && cacheResponse.isSuccessful()) {
                                Log.d("configApp", "response config cache: " + cacheResponse.toString());
                            }

                            String myResponse = response.body().string();

                            Gson gson = new Gson();
                            config = gson.fromJson(myResponse, ConfigAppData.class);

                            // applyConfig runs on OkHttp's callback thread, not on the main
                            // thread.
                            applyConfig(ConfigAppManager.this);

                            SchedulerProvider.getInstance();
                            // Runs a ConfigSaver built from the listener that was captured by this
                            // call, on the Android main thread.
                            Completable.fromRunnable(new ConfigSaver(configListener, 0)).subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe();

                            // The timestamp is recorded only after parsing, applying and
                            // scheduling all succeed; if any step throws, this is skipped and the
                            // next call fetches again.
                            lastFetchTime = new Date().getTime();
                        }

                    } catch (Exception e) {

                        ErrorLogger.report(e);

                    }
                } finally {
                    // Closing the response in finally releases it on every path, including
                    // non-success responses and exceptions.
                    response.close();
                }

            }

        });

    }

    /**
     * Requires self.config to be non-null. A for-each over a null inject list would throw
     * NullPointerException.
     */
    public static void applyConfig(ConfigAppManager self) {

        PreferenceStore.getInstance(TDownloadedApplication.getInstance().getApplicationContext(), "tdownloader_preference")
                .save(self.config.getMinTimeInMinutesBetweenInterstitial(),"tdownloader_time_in_min_beetwen_interstitial");

        PreferenceStore.getInstance(TDownloadedApplication.getInstance().getApplicationContext(), "tdownloader_preference")
                .save(self.config.getMinTimeInMinutesBetweenReferralReminder(), "tdownloader_time_min_beetwen_referral_dialog");


        // Empty or missing user agents keep the previous values instead of clearing them.
        if (self.config.getUserAgentMobile() != null && !self.config.getUserAgentMobile().isEmpty()) {
            self.mobileUserAgent = self.config.getUserAgentMobile();
        }

        if (self.config.getUserAgentDesktop() != null && !self.config.getUserAgentDesktop().isEmpty()) {
            self.desktopUserAgent = self.config.getUserAgentDesktop();
        }


        String newWelcomeURL = null;

        if (self.config.getWelcomeSite() != null) {
            newWelcomeURL = self.config.getWelcomeSite();

        }

        // The maps are cleared and refilled rather than replaced, so any holder of the same map
        // sees the change. If two records share a pattern, the later one wins.
        HashMap<String, JavascriptCustomInject> newInjectsByPattern = self.injectsByPattern;
        newInjectsByPattern.clear();

        for (JavascriptCustomInject javascriptCustomInject : self.config.getJavascriptCustomInject()) {

            newInjectsByPattern.put(javascriptCustomInject.getPattern(), javascriptCustomInject);

        }

        HashMap<String, String> newUrlJavascriptInjects = self.scriptUrlByPattern;
        newUrlJavascriptInjects.clear();


        for (JavascriptCustomInject javascriptCustomInject : self.config.getJavascriptCustomInject()) {
            newUrlJavascriptInjects.put(javascriptCustomInject.getPattern(), javascriptCustomInject.getUrl());
        }

        if (self.config.getEnableMediaSourceScript() != null && !self.config.getEnableMediaSourceScript().isEmpty()) {
            // A non-empty value sets the flag to true only for "true" in any case; "TRUE" gives
            // true and "yes" gives false. A null or empty value keeps the previous setting.
            self.mediaSourceScriptEnabled = self.config.getEnableMediaSourceScript().equalsIgnoreCase("true") ? true : false ;
        }


        // The list is ordered as the frames script URL, then the media script URL, then each
        // inject's URL in config order.
        List<String> scriptUrls = new ArrayList<>();
        scriptUrls.add(self.config.getUrlJavascriptHandleFrames());
        scriptUrls.add(self.config.getUrlJavascriptHandleMedia());
        for (JavascriptCustomInject js : self.config.getJavascriptCustomInject()) {
            scriptUrls.add(js.getUrl());
        }
        // The list is emitted once as a whole, expanded item by item through CallbackDispatcher,
        // mapped per item through ControllerCallback with this instance, and delivered to
        // SettingsEventHandler.
        Observable.just(scriptUrls)
                .flatMapIterable(new CallbackDispatcher(15))
                .flatMap(new ControllerCallback(self,6))
                .subscribe(new SettingsEventHandler(self, 2));


    }

    public interface ConfigEventListener {

        void onSuccess(String configData);

        void onFailure();

    }


    /**
     * Has no methods; fetchConfig only stores it and hands it to ConfigSaver.
     */
    public interface ConfigListener {

    }


}
