/*
 * Runs one survey overlay session from setup to display. initSurvey removes any earlier overlay,
 * gathers device and app details into a SurveyParams object, creates the overlay view, then starts
 * an init task whose result reaches initListener. initListener stores the token and either uploads
 * the stored request queue or registers. registerListener sends the register request, or fakes its
 * reply offline. responseListener parses a successful register reply into an ImageLoader, and
 * surveyListener passes a received loader to a SurveyRunnable through DeviceHelpers.runOnActivity.
 * Every listener reads params, baseUrl and the static weak activity reference, so initSurvey must
 * build params before any of them run.
 */
package overlay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.survey.SurveyRunnable;

import app.imageloader.SurveyParams;
import app.imageloader.AdConfig;
import app.imageloader.ResultHolder;
import app.imageloader.ImageLoader;
import app.imageloader.RewardInfo;
import app.imageloader.CacheItem;

import app.position.OverlayPosition;

import app.work.EventTask;
import app.work.RegisterTask;
import app.work.QueueUploadTask;
import app.work.QueueTask;
import app.work.CacheTask;
import app.work.InitTask;

import app.factory.OverlayFactory;

import app.tasks.OverlayView;

import app.events.AnalyticsTracker;
import app.events.CloseListener;
import app.events.SurveyEventSink;
import app.events.EventListener2;
import app.events.FallbackListener;
import app.events.SessionListener;
import app.events.DeviceInfoListener;
import app.events.PendingListener;
import app.events.ResponseListener;
import app.events.SurveyListener;
import app.events.RegisterListener;
import app.events.ConfigListener;
import app.events.InitListener;

import pollfish.PollfishCallback;
import pollfish.OverlayHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the state of one session. The listener fields are anonymous classes that read the outer
 * fields only when invoked, so they see the values assigned at the end of the constructor, not
 * those present when each listener was created.
 */
public final class PollfishOverlay {
    /**
     * Static, so one reference is shared by every instance, and each constructor call replaces it.
     * It is weak, so the activity can be collected; after that getCurrentActivity returns null and
     * most steps below skip their work.
     */
    public static WeakReference<Activity> currentActivity;
    /**
     * Static hide flag. initSurvey passes it to createOverlay, and createOverlay applies it to the
     * overlay held in OverlayHolder through setShouldHide.
     */
    public static boolean forceHide;
    /**
     * Started by surveyListener when it receives no loader. The branch that does receive a loader
     * cancels it and sets it back to null.
     */
    public Timer timer;
    public ConfigListener config;
    public SurveyParams params;
    public OverlayView overlayView;
    public OverlayPosition overlayPosition;
    /**
     * Set back to 0 whenever surveyListener receives a loader, whether or not handing it on
     * succeeds.
     */
    public int retryCount;
    /**
     * Every endpoint is this value plus a path. Replies are routed by comparing their request URL
     * with URLs rebuilt from it, so changing it while a request is in flight would misroute that
     * reply.
     */
    public String baseUrl;
    public final PendingListener pendingListener;
    public final RegisterListener registerListener;
    public final InitListener initListener;
    public final ResponseListener responseListener;
    public final SurveyListener surveyListener;
    public final FallbackListener fallbackListener;
    public final SurveyEventSink surveyPresenter;
    public final AnalyticsTracker analytics;
    public final SessionListener sessionStore;
    public final DeviceInfoListener deviceInfoProvider;
    public final EventListener2 eventListener;
    public final CloseListener closeListener;
    public final boolean debugMode;
    /**
     * Never goes below zero, because onPendingCleared clamps it when decrementing.
     */
    public int pendingCount;
    public final String apiKey;
    public final boolean logEnabled;
    public final int maxRetries;
    public final boolean showCloseButton;
    public boolean surveyReady;
    public boolean surveyLoaded;
    /**
     * Maps a local asset key, which is the cache path with a leading dot, to the remote URL the
     * asset came from. onPendingAdded fills it.
     */
    public final HashMap<String, String> attributes;
    public final int appId;
    public final int projectId;
    public final String userToken;
    /**
     * When true, init and register are answered locally with fixed data instead of network tasks,
     * and the follow-up info request is skipped.
     */
    public final boolean isOffline;
    /**
     * When true, the raw body of a successful register reply is also shown in an alert dialog.
     */
    public final boolean debugDialogs;
    /**
     * Decides how initSurvey removes a previous overlay. It is null here, so the tag-lookup branch
     * is the one taken.
     */
    public final ViewGroup embedContainer;

    /**
     * Builds the listeners first and the plain fields afterwards. This order works only because no
     * listener is invoked during construction. Most settings are fixed here rather than taken from
     * arguments: online mode, no debug dialogs, app and project ids of -1, a null user token,
     * bottom-right position and five retries.
     */
    public PollfishOverlay(final Activity activity, final String apiKey, final boolean logEnabled,
                           final boolean showCloseButton, final PollfishCallback config,
                           final EventListener2 eventListener, final FallbackListener fallbackListener,
                           final CloseListener closeListener,
                           final SurveyEventSink surveyPresenter,
                           final AnalyticsTracker analytics,
                           final SessionListener sessionStore,
                           final DeviceInfoListener deviceInfoProvider) {
        this.pendingCount = 0;
        this.pendingListener = new PendingListener() {
            // Records where a cached asset came from, then hands the item to an EventTask together
            // with this pending listener. Example: a cachePath of /img/a.png is stored under the
            // key ./img/a.png, with the item's urlPath as the value.
            public void onPendingAdded(final CacheItem pendingItem) {
                synchronized ("") {
                    // The dot prefix turns the cache path into a key relative to the current
                    // directory.
                    String assetUrl = "." + pendingItem.cachePath;
                    String url = pendingItem.urlPath;
                    synchronized ("") {
                        HashMap<String, String> attributes = PollfishOverlay.this.attributes;
                        if (attributes != null && assetUrl != null) {
                            attributes.put(assetUrl, url);
                        }
                    }

                    (new EventTask(pendingItem, getCurrentActivity(), this)).executeTask(new Void[0]);
                }
            }

            // Lowers the counter by one but never below zero: 3 becomes 2, while 0, or any
            // negative value, becomes 0.
            public void onPendingCleared() {
                synchronized ("") {
                    int count = PollfishOverlay.this.pendingCount;
                    if (count >= 1) {
                        PollfishOverlay.this.pendingCount = count - 1;
                    } else {
                        PollfishOverlay.this.pendingCount = 0;
                    }
                }
            }
        };
        this.registerListener = new RegisterListener() {
            // Online, starts the register request to the register endpoint with parameters built
            // from params. Offline, builds a fixed reply and feeds it directly into
            // responseListener. Either way the outcome reaches onResponse.
            public void onRegister() {
                if (!PollfishOverlay.this.isOffline) {
                    (new RegisterTask(PollfishOverlay.this.params, PollfishOverlay.this.baseUrl + "/v2/device/register",
                            PollfishOverlay.this.appId, PollfishOverlay.this.userToken,
                            DeviceHelpers.buildParams(PollfishOverlay.this.params),
                            PollfishOverlay.this.responseListener, getCurrentActivity(),
                            false, null, null, PollfishOverlay.this.projectId)).executeTask(new Void[0]);
                } else {
                    // Offline mode answers with a canned survey response.
                    long currentTimestampMillis = System.currentTimeMillis();
                    // Stays empty if the conversion throws. The string is passed into the fixed
                    // reply.
                    String timestamp = "";

                    try {
                        timestamp = String.valueOf(currentTimestampMillis);
                    } catch (Exception ignored) {
                    }

                    // The fixed reply is built with code 200 and the register URL as its request
                    // URL. These are the two values onResponse checks to recognise a successful
                    // register reply.
                    AdConfig intrusionConfig = new AdConfig(200,
                            "{\"response_type\":\"survey\",\"intrusion\":0,\"content\":\"<!DOCTYPE html>\\n<html><head><script>Native.webViewLoaded(); function clickHandler() { Native.setSurveyCompleted(); Native.close(); }; window.location.replace(\\\"http://mandalorianws.pollfish.com/?device_id=demouser4711\\\");</script></head> <body bgcolor=\\\"#FFFFFF\\\"><img src=\\\"./assets/img/thankyou.gif\\\"><div onclick=\\\"clickHandler()\\\" style=\\\"color: #fff; background: #e44044; padding: 10px; width: 200px; margin: 100px auto; text-align: center; \\\">SET SURVEY COMPLETED</div><video id=\\\"video\\\" preload=\\\"auto\\\" style=\\\"background-image: url('https://s.aolcdn.com/hss/storage/midas/b386937631a1f03665c1d57289070898/203417456/simpsons.jpg')\\\" onclick=\\\"this.play()\\\" webkit-playsinline playsinline controlsList=\\\"nodownload\\\" class=\\\"q-w-media__video\\\" ><source src=\\\"https://s3.amazonaws.com/pf.survey.video.production/840761498858360158dde8a963-3db9-4d2a-89a0-ed61bb19a163.mp4\\\" type=\\\"video/mp4\\\"> Your device does not support HTML5 video.</video></body></html>\",\"s_id\":14,\"custom_indicator\":false,\"indicator_image_left\":\"\",\"indicator_image_right\":\"\",\"indicatorRight\":\"\",\"width_percentage\":90,\"height_percentage\":100,\"background_color\":\"#55000000\",\"mobile_data\":\"{},\\\"hasIncentive\\\":true,\\\"response_type\\\":\\\"survey\\\",\\\"lang\\\":\\\"en\\\",\\\"incentive\\\":false,\\\"allow_recruitment\\\":true,\\\"allow_call_to_action\\\":true,\\\"sdk_version\\\":10,\\\"has_email\\\":false}\",\"assets\":[],\"has_accepted_terms\":true,\"short_survey\":false,\"survey_price\":30,\"has_email\":false}\n",
                            PollfishOverlay.this.baseUrl + "/v2/device/register", timestamp, false, false, "0000", "0000000000", false);
                    ResponseListener responseListener = PollfishOverlay.this.responseListener;
                    if (responseListener != null) {
                        responseListener.onResponse(intrusionConfig);
                    }
                }
            }
        };
        this.initListener = new InitListener() {
            // Ignores a null result or one whose name is null. Otherwise the name and the enabled
            // flag are written into params before any request below is built from params.
            public void onInit(ResultHolder result) {
                if (result != null) {
                    String pollfishEnabledResult = result.name;
                    if (pollfishEnabledResult != null) {
                        PollfishOverlay.this.params.token = pollfishEnabledResult;
                        PollfishOverlay.this.params.enabled = result.enabled;
                        RegisterListener registerListener = PollfishOverlay.this.registerListener;
                        // Online path: marks the survey as loaded, then chooses between replaying
                        // the stored request queue and registering directly, based on how many
                        // requests are queued.
                        if (!PollfishOverlay.this.isOffline) {
                            PollfishOverlay.this.surveyLoaded = true;
                            ContextWrapper wrapper = getCurrentActivity();
                            // Without a live activity there is no context for preferences or
                            // tasks, so nothing is sent and surveyReady stays false.
                            if (wrapper == null) {
                                return;
                            }
                            // Number of queued requests kept in shared preferences opened in
                            // private mode (0). It defaults to 0 when the key is absent.
                            int queueCount = wrapper.getBaseContext().getSharedPreferences("pollfish_pref", 0)
                                    .getInt("pollfish_prefpollfish_pref_queue", 0);
                            ResponseListener responseListener = PollfishOverlay.this.responseListener;
                            // Below ten, the stored queue is uploaded. Example: a count of 3
                            // starts the upload task; a count of 10 or more clears the cache,
                            // resets the stored count to 0 and registers directly.
                            if (queueCount < 10) {
                                Context context = getCurrentActivity();
                                // The task's fields are set by hand. It gets both the response
                                // listener and the register listener, plus a weak reference to the
                                // current activity as its context.
                                QueueUploadTask uploadTask = new QueueUploadTask();
                                uploadTask.params = PollfishOverlay.this.params;
                                uploadTask.responseListener = responseListener;
                                uploadTask.contextRef = new WeakReference<>(context);
                                uploadTask.registerListener = registerListener;
                                // The queue path, a folder in the app's cache directory, is set
                                // only while the weak context is still alive. If resolving it
                                // throws, the path stays unset and the task still runs.
                                if (uploadTask.getContext() != null) {
                                    try {
                                        uploadTask.queuePath = context.getApplicationContext().getCacheDir().getAbsolutePath()
                                                + "/pollfish_queue";
                                    } catch (Exception ignored) {
                                    }
                                }
                                uploadTask.executeTask(new Void[0]);
                            } else {
                                // Too many queued requests: drop the queue and register directly.
                                (new CacheTask(getCurrentActivity())).execute(new Void[0]);
                                // Resetting the stored count keeps the next start from hitting the
                                // limit of ten again straight away.
                                DeviceHelpers.setQueueCount(getCurrentActivity(), 0);
                                (new RegisterTask(PollfishOverlay.this.params, PollfishOverlay.this.baseUrl + "/v2/device/register",
                                        PollfishOverlay.this.appId, PollfishOverlay.this.userToken,
                                        DeviceHelpers.buildParams(PollfishOverlay.this.params),
                                        responseListener, getCurrentActivity(),
                                        false, null, null, PollfishOverlay.this.projectId)).executeTask(new Void[0]);
                            }

                        } else {
                            // Offline path: marks the survey ready and loaded, then calls
                            // onRegister, which answers with the fixed reply.
                            PollfishOverlay.this.surveyReady = true;
                            PollfishOverlay.this.surveyLoaded = true;
                            if (registerListener != null) {
                                registerListener.onRegister();
                            }
                        }
                    }
                }
            }
        };
        this.responseListener = new ResponseListener() {
            // Routes every server reply. A reply with enabled false is handled in the first block,
            // which ends by returning. A reply with enabled true only triggers the fallback at the
            // end. A null reply does nothing.
            public void onResponse(AdConfig config) {
                if (config != null) {
                    // The url field carries the reply body, which is parsed below as JSON.
                    String configResponse = config.url;
                    if (!config.enabled) {
                        boolean closable = config.closable;
                        // clickUrl names the request this reply answers. A case-insensitive match
                        // against the register URL separates register replies from all others.
                        String registerUrl = PollfishOverlay.this.baseUrl + "/v2/device/register";
                        String clickUrl = config.clickUrl;
                        boolean isRegisterUrl = clickUrl.equalsIgnoreCase(registerUrl);
                        int type = config.type;
                        // A successful, closable register reply whose label or image URL is
                        // non-empty triggers a follow-up request to the info endpoint, unless
                        // offline. Example: type 204, closable and label x sends it; an empty
                        // label with a null image URL does not.
                        if (isRegisterUrl && (type == 200 || type == 204) && config.closable) {
                            String nameResult = config.label;
                            String imageUrl = config.imageUrl;
                            if ((imageUrl != null && imageUrl.length() >= 1
                                    || nameResult != null && nameResult.length() >= 1)
                                    && !PollfishOverlay.this.isOffline) {
                                (new RegisterTask(PollfishOverlay.this.params,
                                        PollfishOverlay.this.baseUrl + "/v2/device/info", PollfishOverlay.this.appId,
                                        PollfishOverlay.this.userToken, null, PollfishOverlay.this.responseListener,
                                        getCurrentActivity(),
                                        false,
                                        null,
                                        null,
                                        PollfishOverlay.this.projectId)).executeTask(new Void[0]);
                            }
                        }

                        // Only a 200 reply to the register request carries a survey to parse. A
                        // 204 skips the parsing and goes straight to the checks after this chain.
                        if (type == 200) {
                            if (clickUrl.equalsIgnoreCase(PollfishOverlay.this.baseUrl + "/v2/device/register")) {
                                try {
                                    // Shows the raw body for inspection when debug dialogs are on.
                                    // Any failure building or showing the dialog is swallowed, so
                                    // it never blocks the parsing below.
                                    if (PollfishOverlay.this.debugDialogs && getCurrentActivity() != null) {
                                        Activity activity = getCurrentActivity();
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                                        dialog.setCancelable(true);
                                        dialog.setTitle("Server Response : " + type);
                                        dialog.setMessage(configResponse);
                                        dialog.setNegativeButton(
                                                android.R.string.cancel,
                                                new DismissDialogListener()
                                        );
                                        dialog.create().show();
                                    }
                                } catch (Exception ignored) {
                                }

                                // Copied into locals before parsing. The activity may already be
                                // null here, and it is passed on as is.
                                SurveyParams currentParams = PollfishOverlay.this.params;
                                SurveyListener surveyListener = PollfishOverlay.this.surveyListener;
                                PendingListener pendingListener = PollfishOverlay.this.pendingListener;
                                Activity activity = getCurrentActivity();
                                // A null body skips parsing entirely, so no loader is created.
                                if (configResponse != null) {
                                    try {
                                        // content is required: getString throws when the key is
                                        // missing, and the outer catch then drops the whole reply
                                        // without notice. mobile_data, assets and background_color
                                        // below are required in the same way.
                                        JSONObject json = new JSONObject(configResponse);
                                        String content = json.getString("content");

                                        // Each optional key has its own try, so a missing or
                                        // mistyped key only falls back to its default. Example: a
                                        // reply without width_percentage keeps 100.
                                        int widthPercentage = 100;
                                        try {
                                            widthPercentage = json.getInt("width_percentage");
                                        } catch (Exception ignored) {
                                        }

                                        int heightPercentage = 100;
                                        try {
                                            heightPercentage = json.getInt("height_percentage");
                                        } catch (Exception ignored) {
                                        }

                                        // response_type defaults to survey. Both indicator images
                                        // and the survey id default to empty strings.
                                        String responseType = "survey";
                                        try {
                                            responseType = json.getString("response_type");
                                        } catch (Exception ignored) {
                                        }

                                        String imageRightResult;
                                        try {
                                            imageRightResult = json.getString("indicator_image_right");
                                        } catch (Exception ignored) {
                                            imageRightResult = "";
                                        }

                                        String imageLeftResult = "";
                                        try {
                                            imageLeftResult = json.getString("indicator_image_left");
                                        } catch (Exception ignored) {
                                        }

                                        String surveyId = "";
                                        try {
                                            surveyId = json.getString("s_id");
                                        } catch (Exception ignored) {
                                        }

                                        // intrusion defaults to 0 and custom_indicator to false.
                                        // close_on_touch defaults to true and clear_cache to
                                        // false.
                                        int intrusionResult = 0;
                                        try {
                                            intrusionResult = json.getInt("intrusion");
                                        } catch (Exception ignored) {
                                        }

                                        boolean customIndicatorResult = false;
                                        try {
                                            customIndicatorResult = json.getBoolean("custom_indicator");
                                        } catch (Exception ignored) {
                                        }

                                        boolean closeOnTouchResult = true;
                                        try {
                                            closeOnTouchResult = json.getBoolean("close_on_touch");
                                        } catch (Exception ignored) {
                                        }

                                        boolean clearCacheResult = false;
                                        try {
                                            clearCacheResult = json.getBoolean("clear_cache");
                                        } catch (Exception ignored) {
                                        }

                                        String mobileData = json.getString("mobile_data");

                                        // survey_loi, survey_ir and reward_value default to -1,
                                        // survey_class and reward_name to null.
                                        int surveyLoi = -1;
                                        try {
                                            surveyLoi = json.getInt("survey_loi");
                                        } catch (Exception ignored) {
                                        }

                                        int surveyIr = -1;
                                        try {
                                            surveyIr = json.getInt("survey_ir");
                                        } catch (Exception ignored) {
                                        }

                                        String surveyClass = null;
                                        try {
                                            surveyClass = json.getString("survey_class");
                                        } catch (Exception ignored) {
                                        }

                                        String rewardName = null;
                                        try {
                                            rewardName = json.getString("reward_name");
                                        } catch (Exception ignored) {
                                        }

                                        int rewardValue = -1;
                                        try {
                                            rewardValue = json.getInt("reward_value");
                                        } catch (Exception ignored) {
                                        }

                                        String assetsArray = json.getString("assets");
                                        String backgroundColor = json.getString("background_color");

                                        // Read only to probe the key; the value is not used.
                                        try {
                                            json.getBoolean("short_survey");
                                        } catch (Exception ignored) {
                                        }

                                        // Defaults to 0 when absent, unlike the -1 defaults above.
                                        int surveyPrice;
                                        try {
                                            surveyPrice = json.getInt("survey_price");
                                        } catch (Exception ignored) {
                                            surveyPrice = 0;
                                        }

                                        // The argument order is class, name, price, ir, loi,
                                        // value, which differs from the order the values were read
                                        // in.
                                        RewardInfo reward = new RewardInfo(surveyClass, rewardName, surveyPrice, surveyIr, surveyLoi, rewardValue);

                                        try {
                                            json.getBoolean("video_enabled");
                                        } catch (Exception ignored) {
                                        }

                                        // Declared early but only overwritten later, from
                                        // med_bot_view_txt_color.
                                        String medBotViewTxtColor = "#FF000000";
                                        // The colour defaults here and below are 8-digit hex
                                        // strings in alpha-red-green-blue order, used whenever the
                                        // reply omits the key.
                                        String videoColor = "#ff000000";
                                        try {
                                            videoColor = json.getString("video_color");
                                        } catch (Exception ignored) {
                                        }

                                        String medTopViewBg = "#FFFFFFFF";
                                        try {
                                            medTopViewBg = json.getString("med_top_view_bg");
                                        } catch (Exception ignored) {
                                        }

                                        try {
                                            json.getString("med_top_view_sep_bg");
                                        } catch (Exception ignored) {
                                        }

                                        String medTopViewTextColor;
                                        try {
                                            medTopViewTextColor = json.getString("med_top_view_txt_color");
                                        } catch (Exception ignored) {
                                            medTopViewTextColor = "#FF000000";
                                        }

                                        // The logo defaults to a relative image path when the
                                        // reply does not name one.
                                        String medLogoResult = "/img/pollfishlogo.png";
                                        try {
                                            medLogoResult = json.getString("med_top_view_logo");
                                        } catch (Exception ignored) {
                                        }

                                        String medBotViewBg = "#FFFFFFFF";
                                        try {
                                            medBotViewBg = json.getString("med_bot_view_bg");
                                        } catch (Exception ignored) {
                                        }

                                        try {
                                            medBotViewTxtColor = json.getString("med_bot_view_txt_color");
                                        } catch (Exception ignored) {
                                        }

                                        String medBotViewSepBg;
                                        try {
                                            medBotViewSepBg = json.getString("med_bot_view_sep_bg");
                                        } catch (Exception ignored) {
                                            medBotViewSepBg = "#FFE7EBEF";
                                        }

                                        String medTopProgrBg = "#FFE44044";
                                        try {
                                            medTopProgrBg = json.getString("med_top_progr_bg");
                                        } catch (Exception ignored) {
                                        }

                                        // Defaults to an empty string when the reply has no
                                        // error_html.
                                        String logErrorHtmlResult = "";
                                        try {
                                            logErrorHtmlResult = json.getString("error_html");
                                        } catch (Exception ignored) {
                                        }

                                        // Taken from params, which initSurvey filled from the
                                        // overlayPosition field (bottom-right by default).
                                        OverlayPosition position = currentParams.overlayPosition;

                                        try {
                                            // Receives every parsed value plus surveyListener and
                                            // pendingListener, the activity and the closable flag.
                                            // No reference to the new object is kept here, and
                                            // anything its constructor throws is swallowed.
                                            new ImageLoader(
                                                    surveyId, responseType, intrusionResult, content,
                                                    customIndicatorResult, imageLeftResult, imageRightResult,
                                                    widthPercentage, heightPercentage, position,
                                                    surveyListener, mobileData, assetsArray,
                                                    pendingListener, activity, backgroundColor,
                                                    closable, videoColor, closeOnTouchResult, clearCacheResult,
                                                    medTopViewBg, medTopViewTextColor, medLogoResult,
                                                    medBotViewBg, medBotViewTxtColor, medBotViewSepBg,
                                                    medTopProgrBg, reward, logErrorHtmlResult
                                            );
                                        } catch (Exception ignored) {
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        } else if (type != 204) {
                            // Among the other failure codes only 406 does something here: it logs
                            // a wrong API key warning. 400 and 401 pass silently.
                            if (type != 400) {
                                if (type != 401) {
                                    if (type == 406) {
                                        Log.w("Pollfish", "Wrong Pollfish API Key");
                                    }
                                }
                            }
                        }

                        // Any register reply other than 200 or 406, including 204, triggers the
                        // fallback. The activity receives it if it implements FallbackListener;
                        // otherwise the stored listener does. Never both.
                        if (type != 200 && type != 406 &&
                                clickUrl.equalsIgnoreCase(PollfishOverlay.this.baseUrl + "/v2/device/register")) {
                            try {
                                if (getCurrentActivity() != null && getCurrentActivity() instanceof FallbackListener) {
                                    ((FallbackListener) getCurrentActivity()).onFallback();
                                } else if (PollfishOverlay.this.fallbackListener != null) {
                                    PollfishOverlay.this.fallbackListener.onFallback();
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        // A visible, successful reply to any request other than register has its
                        // text queued by a QueueTask that also holds the register listener.
                        if (config.visible && (type == 200 || type == 204)
                                && !clickUrl.equalsIgnoreCase(PollfishOverlay.this.baseUrl + "/v2/device/register")) {
                            Activity activityResult = getCurrentActivity();
                            RegisterListener registerListener = PollfishOverlay.this.registerListener;
                            // The task's fields are set by hand. Its queue folder sits in the
                            // app's cache directory, like the upload task's.
                            QueueTask queueTask = new QueueTask();
                            queueTask.registerListener = null;
                            queueTask.queuePath = null;
                            queueTask.data = config.text;
                            queueTask.activityRef = new WeakReference<>(activityResult);
                            queueTask.registerListener = registerListener;
                            // The path is resolved only while the activity is alive; otherwise the
                            // task runs with a null path.
                            if (queueTask.activityRef.get() != null) {
                                try {
                                    Activity queueActivity = queueTask.activityRef != null ? queueTask.activityRef.get() : null;
                                    queueTask.queuePath = queueActivity.getApplicationContext().getCacheDir().getAbsolutePath()
                                            + "/pollfish_queue";
                                } catch (Exception ignored) {
                                }
                            }
                            queueTask.executeTask(new Void[0]);
                        }
                        // Ends every disabled reply here, so the fallback below sees only enabled
                        // replies.
                        return;
                    }
                }
                // Reached only for a null or enabled reply. An enabled reply goes to the fallback,
                // preferring the activity over the stored listener.
                if (config != null && config.enabled) {
                    try {
                        if (getCurrentActivity() != null && getCurrentActivity() instanceof FallbackListener) {
                            ((FallbackListener) getCurrentActivity()).onFallback();
                        } else if (PollfishOverlay.this.fallbackListener != null) {
                            PollfishOverlay.this.fallbackListener.onFallback();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        this.surveyListener = new SurveyListener() {
            // A loader is wrapped in a SurveyRunnable with this overlay and passed to
            // DeviceHelpers.runOnActivity. Then any retry timer is cancelled and the retry count
            // reset. The same cleanup runs if that hand-off throws.
            public void onSurvey(final ImageLoader imageInit) {
                if (imageInit != null) {
                    try {
                        SurveyRunnable runnable = new SurveyRunnable(2, PollfishOverlay.this, imageInit);
                        DeviceHelpers.runOnActivity(getCurrentActivity(), runnable);
                        if (PollfishOverlay.this.timer != null) {
                            PollfishOverlay.this.timer.cancel();
                            PollfishOverlay.this.timer = null;
                        }

                        PollfishOverlay.this.retryCount = 0;
                    } catch (Exception ignored) {
                        if (PollfishOverlay.this.timer != null) {
                            PollfishOverlay.this.timer.cancel();
                            PollfishOverlay.this.timer = null;
                        }

                        PollfishOverlay.this.retryCount = 0;
                    }
                } else {
                    // With no loader, a new timer runs RetryTask at once and then every 50 ms. The
                    // branch that receives a loader is the one that cancels it.
                    PollfishOverlay.this.timer = new Timer();
                    PollfishOverlay.this.timer.schedule(new RetryTask(PollfishOverlay.this, imageInit), 0, 50L);
                }
            }
        };
        this.analytics = analytics;
        this.sessionStore = sessionStore;
        this.deviceInfoProvider = deviceInfoProvider;
        this.embedContainer = null;
        this.eventListener = eventListener;
        this.closeListener = closeListener;
        this.debugMode = false;
        this.pendingCount = 0;
        // Replaces the shared static reference, so it now points at this activity for every
        // instance.
        currentActivity = new WeakReference<>(activity);
        this.apiKey = apiKey;
        this.logEnabled = logEnabled;
        this.config = config;
        this.showCloseButton = showCloseButton;
        // maxRetries, the position and the flags set here are copied into params by initSurvey.
        this.maxRetries = 5;
        this.overlayPosition = OverlayPosition.BOTTOM_RIGHT;
        this.surveyReady = false;
        this.surveyLoaded = false;
        this.fallbackListener = fallbackListener;
        this.attributes = new HashMap<>();
        // Every endpoint used above is built by appending a path to this base.
        this.baseUrl = "https://wss.pollfish.com";
        this.appId = -1;
        this.projectId = -1;
        this.userToken = null;
        this.isOffline = false;
        this.debugDialogs = false;
        this.surveyPresenter = surveyPresenter;
    }

    /**
     * Returns null both before any instance has been built and after the activity has been
     * collected, so every caller must check.
     */
    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * Must run before the listeners are used. It removes a previous overlay, fills params, creates
     * the overlay and starts initialisation. If removing the previous overlay throws, it returns
     * at once, leaving params and the overlay unchanged.
     */
    public final void initSurvey() {
        // With an embed container, the factory finds an existing overlay in the decor view and
        // removes it.
        if (this.embedContainer != null) {
            try {
                Activity activity = getCurrentActivity();
                this.overlayView = activity != null
                        ? OverlayFactory.findOverlay((ViewGroup) activity.getWindow().getDecorView())
                        : null;
            } catch (Exception ignored) {
            }

            OverlayView existingOverlay = this.overlayView;
            if (existingOverlay != null) {
                try {
                    OverlayFactory.removeOverlay(existingOverlay);
                } catch (Exception ignored) {
                    return;
                }
            }
        } else {
            // Without an embed container, a view tagged as the previous overlay is looked up in
            // the decor view and detached from its parent. A failed lookup just means there is
            // nothing to remove.
            try {
                Activity activity = getCurrentActivity();
                if (activity != null) {
                    View rootView = (ViewGroup) activity.getWindow().getDecorView();
                    View priorOverlayLayout = null;

                    try {
                        priorOverlayLayout = (RelativeLayout) rootView.findViewWithTag("pollfish_prior_overlay");
                    } catch (Exception ignored) {
                    }

                    if (priorOverlayLayout != null) {
                        ViewGroup parent = (ViewGroup) priorOverlayLayout.getParent();
                        if (parent != null) {
                            parent.removeView(priorOverlayLayout);
                        }
                    }
                }
            } catch (Exception ignored) {
                return;
            }
        }

        // Device data is collected only while an activity is alive. Without one, params holds only
        // the offline flag and its own defaults.
        Activity activity = getCurrentActivity();
        String screenSize = "unknown";
        String nfcState = "false";

        // Built fresh on every call, so values from an earlier session never leak into this one.
        SurveyParams s = new SurveyParams();
        s.isOffline = false;
        boolean logEnabled = this.logEnabled;

        if (activity != null) {
            s.token = null;
            s.enabled = Boolean.TRUE;
            s.apiKey = this.apiKey;
            s.debugMode = this.debugMode;
            // Stored as a string, like most fields here, so the request parameters can carry it
            // unchanged.
            s.sdkVersion = String.valueOf(35);

            String model = "unknown";
            try {
                // Combines model and product, for example Pixel (sdk), and falls back to unknown
                // if this throws.
                model = Build.MODEL + " (" + Build.PRODUCT + ")";
            } catch (Exception ignored) {
            }

            s.deviceModel = model;

            // The network operator code is split into its first three characters and the rest.
            // Example: 310260 gives 310 here and 260 below. A code shorter than three characters,
            // or a failing telephony lookup, gives null for both.
            String mcc;
            try {
                String networkOperator = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
                if (networkOperator != null && networkOperator.length() >= 3) {
                    mcc = networkOperator.substring(0, 3);
                } else {
                    mcc = null;
                }
            } catch (Exception ignored) {
                mcc = null;
            }

            s.mcc = mcc;

            String mnc;
            try {
                String networkOperator = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
                if (networkOperator != null && networkOperator.length() >= 3) {
                    mnc = networkOperator.substring(3);
                } else {
                    mnc = null;
                }
            } catch (Exception ignored) {
                mnc = null;
            }

            s.mnc = mnc;
            s.deviceType = "0";

            // Stays -1 when the package manager or its application info is unavailable.
            int targetSdkVersion = -1;
            try {
                PackageManager packageManager = activity.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
                    if (applicationInfo != null) {
                        targetSdkVersion = applicationInfo.targetSdkVersion;
                    }
                }
            } catch (Exception ignored) {
            }

            s.targetSdkVersion = targetSdkVersion;

            String version = "unknown";
            try {
                version = String.valueOf(Build.VERSION.SDK_INT);
            } catch (Exception ignored) {
            }

            s.osVersion = version;

            // Uses the first configured locale as a language tag. On API levels without
            // getLocales, the NoSuchMethodError falls back to the default locale's language. An
            // empty result is stored as null.
            String language;
            try {
                language = activity.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
            } catch (NoSuchMethodError ignored) {
                language = Locale.getDefault().getLanguage();
            }

            s.language = language == null || language.equalsIgnoreCase("") ? null : language;

            String manufacturer;
            try {
                manufacturer = Build.MANUFACTURER;
                if (manufacturer == null) {
                    manufacturer = "unknown";
                }
            } catch (Exception ignored) {
                manufacturer = "unknown";
            }

            s.manufacturer = manufacturer;

            // Turned into a true or false string; it stays null when telephony is unavailable.
            String roaming = null;
            try {
                roaming = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).isNetworkRoaming() ? "true" : "false";
            } catch (Exception ignored) {
            }

            s.roaming = roaming;

            // A setting value of 1 becomes true and any other value false. A missing setting
            // throws, which leaves null.
            String accessibilityEnabled = null;
            try {
                accessibilityEnabled = Settings.Secure.getInt(activity.getContentResolver(), "accessibility_enabled") == 1
                        ? "true" : "false";
            } catch (Exception ignored) {
            }

            s.accessibilityEnabled = accessibilityEnabled;

            // Global settings are tried first, with Secure as the fallback when Global throws. If
            // the setting exists in neither, the value is null.
            String adbEnabled;
            try {
                if (Settings.Global.getInt(activity.getContentResolver(), "adb_enabled") != 1) {
                    adbEnabled = "false";
                } else {
                    adbEnabled = "true";
                }
            } catch (Exception | NoClassDefFoundError ignored) {
                try {
                    if (Settings.Secure.getInt(activity.getContentResolver(), "adb_enabled") != 1) {
                        adbEnabled = "false";
                    } else {
                        adbEnabled = "true";
                    }
                } catch (Settings.SettingNotFoundException notFound) {
                    adbEnabled = null;
                }
            }

            s.adbEnabled = adbEnabled;

            String packageName = null;
            try {
                packageName = activity.getApplicationContext().getPackageName();
            } catch (Exception | NoClassDefFoundError ignored) {
            }

            s.packageName = packageName;

            String unknownSources;
            try {
                if (Settings.Global.getInt(activity.getContentResolver(), "install_non_market_apps") != 1) {
                    unknownSources = "false";
                } else {
                    unknownSources = "true";
                }
            } catch (Exception | NoClassDefFoundError ignored) {
                try {
                    if (Settings.Secure.getInt(activity.getContentResolver(), "install_non_market_apps") != 1) {
                        unknownSources = "false";
                    } else {
                        unknownSources = "true";
                    }
                } catch (Settings.SettingNotFoundException notFound) {
                    unknownSources = null;
                }
            }

            s.unknownSources = unknownSources;

            // Availability only means an adapter exists. nfcEnabled below also needs that adapter
            // switched on, otherwise it keeps its false default.
            String nfcSupport;
            try {
                if (((NfcManager) activity.getSystemService("nfc")).getDefaultAdapter() != null) {
                    nfcSupport = "true";
                } else {
                    nfcSupport = "false";
                }
            } catch (NoSuchMethodError | Exception | NoClassDefFoundError ignored) {
                nfcSupport = "false";
            }

            s.nfcAvailable = nfcSupport;

            try {
                NfcAdapter nfcAdapter = ((NfcManager) activity.getSystemService("nfc")).getDefaultAdapter();
                if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                    nfcState = "true";
                }
            } catch (NoSuchMethodError | Exception | NoClassDefFoundError ignored) {
            }

            s.nfcEnabled = nfcState;

            String operatorName;
            try {
                operatorName = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                if (operatorName == null) {
                    operatorName = null;
                }
            } catch (Exception ignored) {
                operatorName = null;
            }

            s.networkOperatorName = operatorName;

            // Screen diagonal in inches. Example: 1080 by 1920 pixels at 480 dpi gives 2.25 and
            // 4.0, and the square root of 21.0625 is about 4.59. Any failure leaves unknown.
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                Display display = activity.getWindowManager().getDefaultDisplay();
                display.getMetrics(metrics);
                Point point = new Point();
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;

                // When getSize works, its size replaces the one from the display metrics.
                try {
                    display.getSize(point);
                    width = point.x;
                    height = point.y;
                } catch (NoSuchMethodError | Exception inner) {
                }

                // Held as a double, so the integer pixel sizes are divided in floating point.
                double density = metrics.densityDpi;
                screenSize = String.valueOf(Math.sqrt(Math.pow(width / density, 2.0D) + Math.pow(height / density, 2.0D)));
            } catch (Exception ignored) {
            }

            s.screenSize = screenSize;

            // Name and code are joined with no separator. Example: name 1.2 and code 7 give 1.27.
            String appVersion = null;
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                appVersion = packageInfo.versionName + packageInfo.versionCode;
            } catch (Exception ignored) {
            }

            s.appVersion = appVersion;

            String connectionType = null;
            try {
                // 0 is PackageManager.PERMISSION_GRANTED. Without the network-state permission the
                // type stays null. Otherwise the type name of the first connected network is used.
                if (activity.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", activity.getPackageName()) == 0) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService("connectivity");
                    Network[] networks = connectivityManager.getAllNetworks();
                    for (Network network : networks) {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                        if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                            connectionType = networkInfo.getTypeName();
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
                connectionType = null;
            }

            s.connectionType = connectionType;

            // Uses getSize when available and the older getWidth and getHeight otherwise. It is
            // null if the window manager lookup fails.
            Point screenDims;
            try {
                Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                screenDims = new Point();
                try {
                    display.getSize(screenDims);
                } catch (NoSuchMethodError | Exception inner) {
                    screenDims.x = display.getWidth();
                    screenDims.y = display.getHeight();
                }
            } catch (Exception ignored) {
                screenDims = null;
            }

            s.displaySize = screenDims;

            // The system HTTP agent property; it stays null if reading it throws.
            String userAgent = null;
            try {
                userAgent = System.getProperty("http.agent");
            } catch (Exception | NoSuchMethodError ignored) {
            }

            s.userAgent = userAgent;

            // Board and brand are stored as null when empty or unreadable, never as empty strings.
            String board;
            try {
                board = Build.BOARD;
                if (board == null || board.length() <= 0) {
                    board = null;
                }
            } catch (Exception | NoSuchFieldError ignored) {
                board = null;
            }

            s.board = board;

            String brand;
            try {
                brand = Build.BRAND;
                if (brand == null || brand.length() <= 0) {
                    brand = null;
                }
            } catch (Exception | NoSuchFieldError ignored) {
                brand = null;
            }

            s.brand = brand;
            // Copies the settings fixed in the constructor into params.
            s.logEnabled = logEnabled;
            s.showCloseButton = this.showCloseButton;
            s.overlayPosition = this.overlayPosition;
            s.maxRetries = this.maxRetries;

            // Checks the first child of the decor view that is itself a ViewGroup. Without such a
            // child, or on error, the result is false.
            boolean hardwareAccelerated;
            try {
                ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
                View childView = null;
                if (root != null) {
                    for (int index = 0; index < root.getChildCount(); index++) {
                        if (root.getChildAt(index) instanceof ViewGroup) {
                            childView = root.getChildAt(index);
                            break;
                        }
                    }
                }

                hardwareAccelerated = childView != null && childView.isHardwareAccelerated();
            } catch (NoSuchMethodError | Exception ignored) {
                hardwareAccelerated = false;
            }

            s.hardwareAccelerated = hardwareAccelerated;

            // Collects every configured locale. Example: en-US and el-GR give a two-item array. No
            // locales, or a NoSuchMethodError after the array was created, leave it empty, and
            // null is stored.
            JSONArray locales = null;
            try {
                locales = new JSONArray();
                LocaleList localeList = activity.getResources().getConfiguration().getLocales();
                if (localeList != null) {
                    for (int i = 0; i < localeList.size(); i++) {
                        Locale locale = localeList.get(i);
                        if (locale != null) {
                            locales.put(locale.toLanguageTag());
                        }
                    }
                }
            } catch (NoSuchMethodError ignored) {
            }

            s.locales = locales != null && locales.length() != 0 ? locales : null;
        }

        // Assigned before createOverlay and the init task, which both read params, and before
        // onInit writes the token into it.
        this.params = s;
        try {
            // Receives the static hide flag. Failures are swallowed so that initialisation still
            // starts.
            this.createOverlay(forceHide);
        } catch (Exception ignored) {
        }

        // Online, the init task reports to initListener through its listener field. Offline,
        // onInit is called at once with a fixed holder and a false flag, which leads to onRegister
        // and the fixed reply.
        if (!this.isOffline) {
            InitTask initTask = new InitTask();
            initTask.activityRef = new WeakReference<>(getCurrentActivity());
            initTask.listener = this.initListener;
            initTask.logEnabled = logEnabled;
            initTask.execute(new Void[0]);
        } else {
            ResultHolder resultWrapper = new ResultHolder("00000000-0000-0000-0000-000000000000", Boolean.FALSE);
            this.initListener.onInit(resultWrapper);
        }
    }

    /**
     * Builds the overlay through the factory with every listener and setting, stores it, and
     * publishes a weak reference in OverlayHolder. The parameter only goes to the factory. The
     * hide flag comes from the static field: whenever the holder yields an overlay, the two
     * branches amount to setShouldHide with that field's value, and they do nothing when the
     * holder yields none.
     */
    public final void createOverlay(final boolean forceHide) {
        try {
            OverlayView pollfishOverlay = OverlayFactory.createOverlay(getCurrentActivity(), this.params, forceHide, this.responseListener, this.pendingListener, this.eventListener, this.closeListener, this.surveyPresenter, this.analytics, this.fallbackListener, this.sessionStore, this.deviceInfoProvider, this.baseUrl, this.appId, this.userToken, this.embedContainer, this.projectId, this.isOffline, this.debugDialogs, this.debugMode);
            this.overlayView = pollfishOverlay;
            // A null result from the factory leaves the holder untouched.
            if (pollfishOverlay != null) {
                OverlayHolder.overlayRef = new WeakReference<>(pollfishOverlay);
                OverlayView pollfishOverlayResult;
                boolean shouldHide;
                if (OverlayHolder.getOverlay() != null && PollfishOverlay.forceHide) {
                    pollfishOverlayResult = OverlayHolder.getOverlay();
                    shouldHide = true;
                } else {
                    if (OverlayHolder.getOverlay() == null || PollfishOverlay.forceHide) {
                        return;
                    }
                    pollfishOverlayResult = OverlayHolder.getOverlay();
                    shouldHide = false;
                }
                pollfishOverlayResult.setShouldHide(shouldHide);
            }
        } catch (Exception ignored) {
        }
    }
}
