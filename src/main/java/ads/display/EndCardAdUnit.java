/*
 * Runs a full-screen video ad in a host activity and, when the ad data carries end card markup,
 * follows it with an HTML end card. The constructor builds the end card, and init checks SDK and
 * network state before wiring the player listeners. On start the ad records the impression,
 * schedules a survey and preloads the end card near the end; on completion it shows the end card
 * or finishes the activity. The endCard field is shared by these listeners and is cleared on a
 * load error or on close, which switches completion to the timed finish.
 */
package ads.display;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads.html.AdLifecycle;
import ads.html.BaseVideoAd;
import ads.player.EndCard;
import ads.player.VideoAdPlayer;

import com.brandio.ads.DioActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.AdActivityCallbacks;
import sdk.AdActivityHost;
import sdk.AdSdk;

import tasks.SurveyRunnable;

public class EndCardAdUnit extends BaseVideoAd implements AdLifecycle {

    /**
     * Null when the ad has no usable end card; listeners read it at call time, so clearing it
     * later changes what they do.
     */
    public EndCard endCard;

    public EndCardAdUnit(String placementId, JSONObject adData, JSONObject options) {
        super(placementId, adData, options);
        // Skips the end card when the endCard field is absent, empty or the text null.
        if (!(adData.optString("endCard") == null || adData.optString("endCard").isEmpty() || adData.optString("endCard").equals("null"))) {
            try {
                // The end card is built from a re-parsed copy of the whole ad data, not just the
                // endCard field.
                JSONObject endCardJSON = new JSONObject(adData.toString());
                endCard = new EndCard(placementId, endCardJSON, options);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also covers a failed parse above: without non-empty markup the end card is dropped,
            // so later code treats the ad as having none.
            if (endCard == null || endCard.markup == null || endCard.markup.isEmpty()) {
                endCard = null;
            }
        }
    }

    @Override
    public final void onPrepare() {
        // Needs contextRef to hold a live context, which init assigns.
        PowerManager pm = (PowerManager) contextRef.get().getSystemService(Context.POWER_SERVICE);
        boolean interactive = pm.isInteractive();
        // Resumes only while the screen is interactive, so coming back to an off or locked screen
        // does not restart playback.
        if (player != null && interactive) {
            player.resume();
        }
    }

    @Override
    public final void onDismiss() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public final void captureScreen(AdUnit.AdCallback callback) {
        // The base capture runs 2000 ms later; the no-argument Handler binds to the calling
        // thread's Looper, so the caller's thread must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EndCardAdUnit.super.captureScreen(callback);
            }
        }, 2000);
    }

    @Override
    public final void init(Context context) {
        AdSdk adSdk = AdSdk.getInstance();
        // The host activity is closed when the SDK is not ready or there is no connection.
        if (adSdk.initialized) {
            // Connectivity is checked through the SDK's own context, not the one passed in.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) adSdk.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                contextRef = new WeakReference<>(context);
                // The passed context must be a DioActivity; this cast sits before the try block,
                // so a mismatch throws out of init.
                activity = (DioActivity) context;
                if (endCard != null) {
                    // Ids are copied at init time, so values assigned after construction also
                    // reach the end card.
                    endCard.placementId = placementId;
                    endCard.requestId = requestId;
                }
                try {
                    // Back stays disabled, so the activity ends only through the listeners below
                    // or the error path.
                    activity.backEnabled = false;

                    // The listener hears of completion first; then, with no end card, the activity
                    // finishes 1500 ms later, while with an end card it is shown in the same
                    // activity, which stays open.
                    player.completedListeners.add(new VideoAdPlayer.AdCompletedListener() {
                        @Override
                        public void onCompleted() {
                            if (listener != null) {
                                listener.onAdCompleted(EndCardAdUnit.this);
                            }
                            final Runnable r = new Runnable() {
                                public void run() {
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                }
                            };
                            if (endCard == null) {
                                new Handler().postDelayed(r, 1500);
                            } else {
                                endCard.show(activity);
                            }
                        }
                    });
                    player.closeListeners.add(new VideoAdPlayer.AdCloseListener() {
                        @Override
                        public void onClose() {
                            if (activity != null) {
                                // Clearing endCard first means listeners that run after close see
                                // no end card.
                                endCard = null;
                                activity.finish();
                            }
                        }
                    });

                    RelativeLayout layout = player.layout;

                    layout.setBackgroundColor(Color.BLACK);
                    // A view can have only one parent and setContentView throws if the layout is
                    // still attached elsewhere, so it is detached first.
                    if (layout.getParent() != null) {
                        ((ViewGroup) layout.getParent()).removeView(layout);
                    }
                    activity.setContentView(layout);

                    player.fillMode = 5;

                    player.dismissListeners.add(new VideoAdPlayer.AdDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (activity != null)
                                activity.finish();
                        }
                    });
                    player.startListeners.add(new VideoAdPlayer.AdStartListener() {
                        @Override
                        public void onStart() {
                            trackImpression();
                            new Handler().postDelayed(new SurveyRunnable(5, EndCardAdUnit.this, layout), 2000);
                            if (endCard != null) {
                                endCard.loadingListeners.add(new AdUnit.EndCardListener() {
                                    @Override
                                    public void onSuccess() {
                                        Log.d("END_CARD", "EndCard loaded successfully");
                                    }

                                    @Override
                                    public void onError() {
                                        // Dropping the end card on load failure makes completion
                                        // fall back to the timed finish.
                                        endCard = null;
                                        Log.e("END_CARD", "Error loading EndCard");
                                    }
                                });
                                VideoAdPlayer.AdProgressTimer pt = player.progressTimer;
                                VideoAdPlayer.AdProgressListener progressListener = new VideoAdPlayer.AdProgressListener() {

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onProgress(int progress) {
                                        // Preloads once, when the truncated duration minus the
                                        // reported progress is exactly 3, then removes itself; for
                                        // example a duration of 30.8 truncates to 30 and triggers
                                        // at progress 27. If progress never reports that exact
                                        // value, no preload happens.
                                        if (((int) player.duration - progress) == 3) {
                                            endCard.preload();
                                            pt.listeners.remove(this);
                                        }
                                    }
                                };
                                pt.listeners.add(progressListener);
                            }
                        }
                    });

                    activity.callback = new AdActivityCallbacks.Callback() {
                    };

                    // videoMode picks the video path or the general ad path.
                    if (videoMode)
                        showVideoAd();
                    else {
                        showAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any setup failure closes the host activity, provided a surface exists.
                    if (surface != null)
                        ((AdActivityHost) surface).activity.finish();
                }
                // The finish after this block runs only on the not-ready or offline paths.
                return;
            }
        }
        ((AdActivityHost) surface).activity.finish();
    }

    @Override
    public final void initLayout() {

        // skippableIn defaults to 5 when absent.
        int skipTime = adData.optInt("skippableIn", 5);
        player.setFlag("soundControl", true);
        player.setFlag("showTimer", true);
        player.setFlag("continuous", true);
        // Skippable only when the skip time is not -1 and below videoDuration: 5 with a duration
        // of 30 allows skipping after 5, while 30 or 40 does not.
        if (skipTime < videoDuration && skipTime != -1) {
            player.setFlag("skippable", true);
            player.putInt(skipTime, "skipAfter");
        } else {
            player.setFlag("skippable", false);
        }

    }
}
