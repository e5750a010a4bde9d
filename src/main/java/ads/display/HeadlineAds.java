/*
 * Builds headline ad placements: a cover layout with a title, an optional advertiser name and two
 * call-to-action buttons, wrapped around either a video player (VideoHeadlineAd) or a web view
 * (HtmlHeadlineAd). buildCoverLayout inflates the cover and fills it from the placement's
 * HeadlineAdData, and each ad's init puts its own media view into the cover's reserved_for_ad
 * area. The video ad starts its viewability timer in init, while the HTML ad leaves that to
 * HtmlStartCallback; both record an impression once viewability reaches the SDK threshold. getView
 * returns the cover with both buttons wired to one click handler, and stopTracking halts the
 * timer.
 */
package ads.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brandio.ads.containers.HeadlineCoverLayout;
import com.brandio.ads.exceptions.AdViewException;
import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.exceptions.DioSdkInternalException;

import it.appideas.totaldownloader.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import ads.html.AdCallbacks;
import ads.html.BaseVideoAd;
import ads.html.HtmlAd;
import ads.loader.MediaLoader;
import ads.player.AdLayoutHelper;
import ads.player.VideoAdPlayer;
import ads.player.VideoPlayerView;
import ads.player.ViewabilityTimer;
import ads.sdk.AdSdk;
import ads.sdk.HeadlineAdData;

/**
 * Holds the two headline ad types and their shared cover builder and keeps no state of its own.
 */
public final class HeadlineAds {

    public final static class VideoHeadlineAd extends BaseVideoAd implements AdCallbacks {
        /**
         * Filled only by the media-load success callback in startPlayback, from the loaded file's
         * metadata; until then both stay zero, and init falls back to getWidth and getHeight.
         */
        public int videoWidth;
        public int videoHeight;

        /**
         * Created together with the ad, so stopTracking can mark it stopped even before init; init
         * attaches its listener and starts it on the player container.
         */
        public final ViewabilityTimer timer = new ViewabilityTimer(50);
        /**
         * Assigned by init; getView throws until it is set.
         */
        public HeadlineCoverLayout coverLayout;

        public VideoHeadlineAd(String placementId, JSONObject adData, JSONObject baseData) throws DioSdkInternalException {
            super(placementId, adData, baseData);
        }

        @Override
        public final void stopTracking() {
            super.stopTracking();
            if (timer != null) {
                timer.stopped = true;
            }
            VideoPlayerView videoView = player.videoView;
            MediaPlayer mediaPlayer = videoView.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                videoView.mediaPlayer.release();
                videoView.mediaPlayer = null;
                videoView.trackedEvents.clear();
                videoView.position = 0;
                if (videoView.audioFocusState != 0) {
                    videoView.audioManager.abandonAudioFocus(null);
                }
            }
            VideoPlayerView.StateListener stateListener = videoView.stateListener;
            if (stateListener != null) {
                stateListener.onStateChanged(0);
            }
        }

        @Override
        public final void startPlayback() {
            // An ad that isn't ready reports a preload error and never builds the player.
            if (!this.isVideoReady()) {
                this.onPreloadError();
            } else {
                // Replaces the context given to init with the SDK's own context before the player
                // is built.
                this.contextRef = new WeakReference<>(AdSdk.getInstance().context);

                this.initPlayer();

                // VAST media is fetched asynchronously by MediaLoader, and playback starts only in
                // onSuccess; a direct video URL is handed to the player at once.
                if (this.isVast) {
                    MediaLoader loader = new MediaLoader(videoUrl);
                    loader.callback = new MediaLoader.MediaLoadCallback() {
                        @Override
                        public void onSuccess() {
                            // loaded and prepareVideoAd come before play, so the player starts
                            // against a prepared ad.
                            VideoHeadlineAd.this.loaded = true;
                            VideoHeadlineAd.this.prepareVideoAd();
                            VideoHeadlineAd.this.player.play(loader.getUri(), muted);

                            Log.i("VastAd", "Media file loaded successfully");
                            AdSdk.getInstance().log(Log.DEBUG, "Media file loaded successfully", "VastAd");

                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                            // extractMetadata returns a string, and a missing value makes parseInt
                            // throw; the catch absorbs that and leaves videoWidth and videoHeight
                            // at their earlier values, zero on a first load.
                            try {
                                retriever.setDataSource(loader.getUri().toString());
                                videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                            } catch (Exception e) {
                                Log.i("VastAd", "Can't get metadata from video");
                                e.printStackTrace();
                            } finally {
                                // Runs in finally so the retriever is freed even after a failed
                                // read; an error from release itself is ignored.
                                try {
                                    retriever.release();
                                } catch (Exception ignored) {
                                }
                            }
                        }

                        @Override
                        public void onFailure() {
                            VideoHeadlineAd.this.onPreloadError();
                        }
                    };
                    loader.start();

                } else {
                    player.play(Uri.parse(videoUrl), muted);
                }

                // Runs right after playback is requested, so on the VAST path it comes before the
                // media finishes loading.
                this.trackStart();
            }
        }

        @Override
        public final View getView() throws AdViewException {
            // Both the player and the cover must exist, and the cover's d must be false, before a
            // view is handed out.
            if (player == null || coverLayout == null || coverLayout.d) {
                throw new AdViewException();
            } else {
                // With a click URL, either button opens it and records a "click" event on the
                // player; with an empty URL the cover hides its button instead.
                if (!clickUrl.isEmpty()) {
                    View.OnClickListener buttonClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick(clickUrl);
                            player.trackEvent("click");
                        }
                    };

                    // One listener instance serves both the infeed and the headline button.
                    coverLayout.a.setOnClickListener(buttonClickListener);
                    coverLayout.b.setOnClickListener(buttonClickListener);
                } else {
                    coverLayout.setHideButton(true);
                }

                return coverLayout;
            }
        }

        @Override
        public final void init(Context context) throws DioSdkInternalException {
            this.contextRef = new WeakReference<>(context);

            // The ad's adData goes into buildCoverLayout's baseData parameter, so the advertiser
            // name comes from it.
            coverLayout = buildCoverLayout(placementId, adData);
            ConstraintLayout reservedLayout = coverLayout.findViewById(R.id.reserved_for_ad);

            ConstraintLayout.LayoutParams constraints = (ConstraintLayout.LayoutParams) reservedLayout.getLayoutParams();
            int screenWidth = AdSdk.getInstance().device.getScreenWidth();
            int screenHeight = AdSdk.getInstance().device.getScreenHeight();

            // video metadata is used only when both dimensions are known
            int landScale;
            if (videoWidth != 0 && videoHeight != 0) {
                // Example: a 1920 by 1080 video on a screen with height 2340 gives 1080 / 1920 *
                // 2340 = 1316.25, truncated to 1316.
                landScale = (int) ((float) videoHeight / videoWidth * screenHeight);
            } else {
                landScale = (int) ((float) getHeight() / getWidth() * screenHeight);
            }
            RelativeLayout.LayoutParams params;

            // tall videos are capped at a third of the screen
            if (landScale > screenHeight && landScale > screenWidth / 3) {
                // Example: a 1080 by 1920 video with screenHeight 2340 gives landScale 4160; with
                // screenWidth 1080 that exceeds both 2340 and 360, so the ratio becomes "2340:360"
                // and the cover height 360 plus 60 dp.
                constraints.dimensionRatio = screenHeight + ":" + screenWidth / 3;
                params = new RelativeLayout.LayoutParams(screenHeight, BaseAd.dpToPx(60) + screenWidth / 3);

                // Both dimensions WRAP_CONTENT, with start and end tied to the parent (0 is
                // ConstraintLayout's parent id), which centres the capped player horizontally.
                ConstraintLayout.LayoutParams containerConstraints = new ConstraintLayout.LayoutParams(-2, -2);
                containerConstraints.endToEnd = 0;
                containerConstraints.startToStart = 0;

                player.container.setLayoutParams(containerConstraints);
            } else {
                // With the 1316 example the ratio is "2340:1316" and the cover height 1316 plus 60
                // dp; the extra 60 dp is added in both branches.
                constraints.dimensionRatio = screenHeight + ":" + landScale;

                params = new RelativeLayout.LayoutParams(screenHeight, BaseAd.dpToPx(60) + landScale);
            }

            coverLayout.setLayoutParams(params);

            // Index 0 puts the player beneath the reserved area's other children, so they draw
            // over the video.
            reservedLayout.addView(player.container, 0);

            // show video progress bar
            ProgressBar progressBar = BaseAd.createProgressBar();

            player.progressBar = progressBar;

            //progress bar
            RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(-2, -2);
            progressBarParams.addRule(RelativeLayout.ALIGN_BOTTOM, player.videoView.getId());
            progressBarParams.addRule(RelativeLayout.ALIGN_LEFT, player.videoView.getId());
            progressBarParams.addRule(RelativeLayout.ALIGN_RIGHT, player.videoView.getId());
            progressBarParams.height = player.dpToPx(3);

            progressBar.setLayoutParams(progressBarParams);
            player.addOverlay(progressBar);

            player.container.setBackgroundColor(Color.TRANSPARENT);

            // The 8 dp margin is shared by the timer padding and the right-side sound button.
            int margin = player.dpToPx(8);

            // The parent-corner rules are removed before the video-relative ones are added,
            // because RelativeLayout would otherwise apply both and the old anchor would still
            // pull the view to the container's corner.
            if (player.getBooleanFlag("showTimer")) {
                RelativeLayout.LayoutParams timerParams = (RelativeLayout.LayoutParams) player.timerView.getLayoutParams();
                timerParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                timerParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                timerParams.addRule(RelativeLayout.ALIGN_END, player.videoView.getId());
                timerParams.addRule(RelativeLayout.ALIGN_BOTTOM, player.videoView.getId());
                player.timerView.setLayoutParams(timerParams);

                player.timerView.setTextColor(Color.WHITE);
                player.timerView.setBackgroundColor(Color.parseColor("#D8D8D8"));
                // Drawable alpha runs from 0 to 255, so 50 leaves the timer background mostly
                // transparent.
                player.timerView.getBackground().setAlpha(50);

                player.timerView.setPadding(margin, 0, margin, 0);
            }

            // The sound button sits on the video's bottom edge, at its end with an 8 dp end margin
            // when soundControlRightSide is set, and otherwise at its start.
            if (player.getBooleanFlag("soundControl")) {
                RelativeLayout.LayoutParams soundParams = (RelativeLayout.LayoutParams) player.soundButton.getLayoutParams();
                soundParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                soundParams.removeRule(RelativeLayout.ALIGN_PARENT_START);

                if (player.getBooleanFlag("soundControlRightSide")) {
                    soundParams.addRule(RelativeLayout.ALIGN_END, player.videoView.getId());
                    soundParams.setMargins(0, 0, margin, 0);
                } else {
                    soundParams.addRule(RelativeLayout.ALIGN_START, player.videoView.getId());
                }

                soundParams.addRule(RelativeLayout.ALIGN_BOTTOM, player.videoView.getId());

                player.soundButton.setLayoutParams(soundParams);
            }

            // The skip button exists only on some players; when present it moves from the
            // container's top-left corner to the video's top-start and gets a background at alpha
            // 130 of 255.
            if (player.skipButton != null) {
                RelativeLayout.LayoutParams skipParams = (RelativeLayout.LayoutParams) player.skipButton.getLayoutParams();
                skipParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                skipParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                skipParams.addRule(RelativeLayout.ALIGN_START, player.videoView.getId());
                skipParams.addRule(RelativeLayout.ALIGN_TOP, player.videoView.getId());
                player.skipButton.setLayoutParams(skipParams);

                String grayColor = "#80555555";
                player.skipButton.setBackgroundColor(Color.parseColor(grayColor));
                player.skipButton.getBackground().setAlpha(130);
            }

            player.videoView.setZOrderMediaOverlay(coverLayout.c);
            this.locked = true;

            ViewabilityTimer.ViewabilityListener viewabilityListener = new ViewabilityTimer.ViewabilityListener() {
                @Override
                public void onViewability(int viewability, ViewabilityTimer.ViewabilityTask task) {

                    boolean current100Viewable = viewability > 50;
                    VideoAdPlayer player = VideoHeadlineAd.this.player;

                    if (player.getBooleanFlag("viewabilityChange")) {
                        player.viewable = current100Viewable;
                    } else {
                        player.viewable = true;
                    }

                    if (current100Viewable) {
                        // Both conditions must hold, so with a threshold of 40 an impression still
                        // needs at least 51; it is recorded only while shown is false, and a
                        // screenshot follows after 2000 on this timer.
                        if (!shown && viewability >= AdSdk.getInstance().viewabilityThreshold) {
                            trackImpression();
                            scheduleScreenshot(timer, 2000);
                        }

                        // A paused player resumes on a viewable tick only once the timer's elapsed
                        // value passes 50.
                        if (!player.isPlaying() && timer.elapsed > 50) {
                            player.resume();
                        }

                    } else if (player.isPlaying()) {
                        player.pause();
                    }

                }
            };

            timer.setListener(viewabilityListener);

            // The timer starts before the video so viewability is already sampled when playback
            // begins.
            timer.start(player.container);

            if (isVast) {
                startVastVideo();
            } else {
                startDirectVideo();
            }
        }

        @Override
        public final void configureControls() {
            try {
                AdSdk.getInstance().getPlacement(placementId);
            } catch (DioSdkException e) {
                e.printStackTrace();
            }

            // viewabilityChange on lets the viewability listener mark the player not viewable;
            // showTimer off makes init skip the timer restyling branch if this runs first.
            player.setFlag("soundControl", Boolean.TRUE);
            player.setFlag("showProgress", Boolean.TRUE);
            player.setFlag("showTimer", Boolean.FALSE);
            player.setFlag("continuous", Boolean.TRUE);
            player.setFlag("viewabilityChange", Boolean.TRUE);

            // VideoCompletionCallback decides on completion whether the headline slides away or
            // the video plays again.
            VideoAdPlayer.AdCompletedListener hAdCompletedListener = new VideoCompletionCallback(this);

            player.completionListeners.add(hAdCompletedListener);
        }

    }

    /**
     * Inflates the headline layout with no parent and fills it from the placement. If the
     * placement lookup fails or the placement is not HeadlineAdData, the cover is returned with
     * its buttons bound but without title, brand or call-to-action text. The advertiser name is
     * read from the JSON passed in, which callers supply as their adData.
     */
    public static HeadlineCoverLayout buildCoverLayout(String placementId, JSONObject baseData) {
        HeadlineCoverLayout coverLayout = (HeadlineCoverLayout) LayoutInflater.from(AdSdk.getInstance().context).inflate(R.layout.headline_ad_layout, null);

        // a and b hold the infeed and headline call-to-action buttons that getView later wires to
        // the click URL.
        coverLayout.a = coverLayout.findViewById(R.id.button_infeed_text);
        coverLayout.b = coverLayout.findViewById(R.id.button_headline_text);
        coverLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        String title;
        String callToAction;
        String brandName;
        boolean showBrandName;

        try {
            HeadlineAdData headlineData = (HeadlineAdData) AdSdk.getInstance().getPlacement(placementId);
            title = headlineData.title;
            callToAction = headlineData.callToAction;
            brandName = baseData.optString("advertiserName", "");
            showBrandName = headlineData.showAdvertiserName;
            coverLayout.setHeadlineMode(headlineData.headlineMode);
            coverLayout.setAllowSwipeOff(headlineData.allowSwipeOff) ;

        } catch (Exception e) {
            e.printStackTrace();
            return coverLayout;
        }

        // The infeed and headline variants of the cover both get the same title.
        TextView headline = coverLayout.findViewById(R.id.title_infeed_text);

        headline.setText(title);
        headline = coverLayout.findViewById(R.id.title_headline_text);
        headline.setText(title);

        // The name is shown only when the placement allows it and the JSON carries a non-empty
        // advertiserName; only the infeed view is switched to VISIBLE here, while the headline
        // view just gets the text.
        if (showBrandName) {
            if (!brandName.isEmpty()) {

                TextView brandNameObj = coverLayout.findViewById(R.id.advertiser_infeed_text);

                brandNameObj.setText(brandName);
                brandNameObj.setVisibility(View.VISIBLE);

                brandNameObj = coverLayout.findViewById(R.id.advertiser_headline_text);

                brandNameObj.setText(brandName);

            }
        }

        TextView button = coverLayout.findViewById(R.id.button_infeed_text);

        // Each button gets its own drawable, because a Drawable keeps a single set of bounds and
        // one callback; both are transparent rectangles with 3 dp corners and a 2 dp white
        // outline.
        GradientDrawable drawable = new GradientDrawable();

        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(BaseAd.dpToPx(3));
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(BaseAd.dpToPx(2), Color.WHITE);

        button.setBackgroundDrawable(drawable);
        button.setText(callToAction);


        button = coverLayout.findViewById(R.id.button_headline_text);

        drawable = new GradientDrawable();

        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(BaseAd.dpToPx(3));
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(BaseAd.dpToPx(2), Color.WHITE);

        button.setBackgroundDrawable(drawable);
        button.setText(callToAction);
        return coverLayout;
    }

    public static final class HtmlHeadlineAd extends HtmlAd implements AdCallbacks {
        public HeadlineCoverLayout coverLayout;
        /**
         * Stays null until HtmlStartCallback.onStart creates it, which is why stopTracking checks
         * for null.
         */
        public ViewabilityTimer timer;

        public HtmlHeadlineAd(String placementId, JSONObject adData, JSONObject baseData) {
            super(placementId, adData, baseData);
        }

        @Override
        public final void stopTracking() {
            super.stopTracking();
            if (timer != null) {
                timer.stopped = true;
            }
        }

        @Override
        public final void onFallback() {
            onLoaded();
            fireMetricBeacon("fallback");
            for (BaseAd.PreloadListener listener: preloadListeners) {
                listener.onPreloadStart();
            }
        }

        @Override
        public final View getView() throws AdViewException {
            // Needs the ad view that initWebView creates and a built cover whose d is false. A
            // button click opens the click URL and fires the click beacon; an empty URL hides the
            // button.
            if (layout.adView == null || coverLayout == null || coverLayout.d) {
                throw new AdViewException();
            } else {
                if (!clickUrl.isEmpty()) {
                    View.OnClickListener buttonClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick(clickUrl);
                            fireClickBeacon();
                        }
                    };

                    coverLayout.a.setOnClickListener(buttonClickListener);
                    coverLayout.b.setOnClickListener(buttonClickListener);

                } else {
                    coverLayout.setHideButton(true);
                }

                return coverLayout;
            }
        }

        @Override
        public final void prepareView() {
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final void init(Context context) {
            this.contextRef = new WeakReference<>(context);

            // Must run first, because layout.adView, which is moved into the cover below, comes
            // from the web view setup.
            this.initWebView();

            coverLayout = buildCoverLayout(placementId, adData);
            ConstraintLayout reservedLayout = coverLayout.findViewById(R.id.reserved_for_ad);

            // A view can have only one parent and addView throws if it already has one, so the ad
            // view is detached from any earlier parent first.
            if (layout.adView.getParent() != null) {
                ViewGroup parent = (ViewGroup) layout.adView.getParent();
                parent.removeView(layout.adView);
            }

            reservedLayout.addView(layout.adView, 0);

            ProgressBar progressBar = BaseAd.createProgressBar();
            // The duration falls back to 10 when the placement lookup fails; the bar's maximum is
            // duration times 1000, so 10 gives 10000.
            int duration = 10;
            try {
                HeadlineAdData headlineData = (HeadlineAdData) AdSdk.getInstance().getPlacement(placementId);
                duration = headlineData.duration;
            } catch(DioSdkException e) {
                e.printStackTrace();
            }

            // A 6 dp bar is anchored to the anchor view's bottom edge and spans its width.
            RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(-2, -2);
            progressBarParams.addRule(RelativeLayout.ALIGN_BOTTOM, layout.anchorView.getId());
            progressBarParams.addRule(RelativeLayout.ALIGN_LEFT, layout.anchorView.getId());
            progressBarParams.addRule(RelativeLayout.ALIGN_RIGHT, layout.anchorView.getId());
            progressBarParams.height = BaseAd.dpToPx(6);

            progressBar.setLayoutParams(progressBarParams);
            progressBar.setMax(duration * 1000);

            layout.adView.addView(progressBar);

            // HtmlStartCallback later starts the OM session and the viewability timer when the
            // layout reports its start.
            AdLayoutHelper.AdTimerTask startCallback = new HtmlStartCallback(this);
            layout.startListener = startCallback;

            this.webView.setBackgroundColor(Color.TRANSPARENT);

            // The container is stretched to fill its parent with no margins.
            RelativeLayout.LayoutParams defaultParams = (RelativeLayout.LayoutParams) this.container.getLayoutParams();

            defaultParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            defaultParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            defaultParams.setMargins(0, 0, 0, 0);
        }

        @Override
        public final void initLayout() {
            double realHeight = this.getHeight();
            int screenWidth = AdSdk.getInstance().device.getScreenWidth();

            Double dScale = new Double(screenWidth) / new Double(realHeight) * 100;
            int scaleFactor = (int) Math.round(dScale);

            if (scaleFactor >= 0) {
                this.webView.setInitialScale(scaleFactor);
            }
        }
    }

}
