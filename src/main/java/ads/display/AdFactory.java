/*
 * Builds interscroller ads from a type string and supplies what both ad variants share: a
 * dp-to-pixel helper, a "Scroll to continue" strip layered over the ad, and per-placement switches
 * read from the SDK's placement table. createAd picks the HTML or VAST video subclass, gives it
 * its own ViewabilityTimer, and copies tuning values from the settings JSON. The subclasses
 * override the lifecycle hooks load, init, applySettings, adjustLayout and release to place
 * overlays, size the ad and tie playback or JS events to viewability. Whenever a placement lookup
 * throws, each reader keeps its default value.
 */
package ads.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.exceptions.DioSdkInternalException;

import it.appideas.totaldownloader.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import ads.html.BaseVideoAd;
import ads.html.HtmlAd;
import ads.html.InterscrollerAd;
import ads.media.MediaLoader;
import ads.player.SafeWebView;
import ads.player.VideoAdPlayer;
import ads.player.VideoPlayerView;
import ads.player.ViewabilityTimer;
import ads.sdk.AdSdk;
import ads.sdk.PlacementInfo;

public final class AdFactory {
    /**
     * Converts dp to physical pixels with the SDK context's display density and truncates toward
     * zero. At density 2.625, 28 dp gives 73.5, which returns 73. The SDK's context must already
     * be set.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AdSdk.getInstance().context.getResources().getDisplayMetrics());
    }

    /**
     * Builds a transparent strip 28 dp tall, pinned to the top of a FrameLayout parent, holding
     * bold white centred text on a coloured band. The strip is built and returned even when the
     * placement hides the hint, so callers can always add it.
     */
    public static RelativeLayout createScrollHintLayout(String placementId) {
        // Uses the application context, so the created views keep no reference to an Activity.
        Context context = AdSdk.getInstance().context.getApplicationContext();
        int hintColor = PlacementInfo.HINT_COLOR;
        boolean showScrollHint = true;

        // If the placement lookup throws, the hint stays visible in the default colour.
        try {
            PlacementInfo p = (PlacementInfo) AdSdk.getInstance().getPlacement(placementId);
            showScrollHint = p.showScrollHint;
            hintColor = PlacementInfo.HINT_COLOR;
        } catch (DioSdkException e) {
            e.printStackTrace();
        }

        RelativeLayout scrollLayout = new RelativeLayout(context);

        scrollLayout.setBackgroundColor(Color.TRANSPARENT);
        scrollLayout.setPadding(0, 0, 0, 0);

        // These are FrameLayout params, so the top gravity only applies inside a FrameLayout. The
        // 28 dp height matches the 28 dp margin that adjustLayout and the video init reserve for
        // the strip.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AdFactory.dpToPx(28));
        layout.gravity = Gravity.TOP;

        scrollLayout.setLayoutParams(layout);

        TextView tv = new TextView(context);

        tv.setText("Scroll to continue with content");
        tv.setTextSize(14);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setPadding(AdFactory.dpToPx(5), AdFactory.dpToPx(5), AdFactory.dpToPx(5), AdFactory.dpToPx(5));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(hintColor);

        RelativeLayout.LayoutParams textParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv.setLayoutParams(textParams);

        LinearLayout ll = new LinearLayout(context);

        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setBackgroundColor(Color.TRANSPARENT);
        ll.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams llParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        llParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(llParams);

        ll.addView(tv);

        scrollLayout.addView(ll);

        // GONE rather than INVISIBLE, so a hidden strip takes no space in the layout.
        if (!showScrollHint) {
            scrollLayout.setVisibility(View.GONE);
        }
        return scrollLayout;
    }

    /**
     * "videoVast" yields a video interscroller, and "html", "mraidTag" and "jsTag" share the HTML
     * interscroller. Any other type returns null. A null type throws NullPointerException from the
     * string switch, and settings must be non-null for the handled types.
     */
    public static BaseAd createAd(String type, final String creative, final JSONObject settings, final JSONObject rawJson) {
        BaseAd ad = null;
        switch (type) {
            case "videoVast":
                InterscrollerVideoAd videoAd = new InterscrollerVideoAd(creative, settings, rawJson);
                ad = videoAd;

                // Each ad gets its own timer here. The video init and the HTML ready task later
                // dereference it without a null check, so ads must come from this factory.
                // maxAcceleration falls back to 0 when the key is absent.
                videoAd.viewability = new ViewabilityTimer(5L);
                videoAd.maxAcceleration = settings.optInt("maxAcceleration", 0);
                break;
            case "html":
            case "mraidTag":
            case "jsTag":
                InterscrollerHtmlAd htmlAd = new InterscrollerHtmlAd(creative, settings, rawJson);
                ad = htmlAd;

                htmlAd.viewability = new ViewabilityTimer(5L);
                htmlAd.maxAcceleration = settings.optInt("maxAcceleration", 0);
                // Defaults to true, which selects the ratio-based sizing branch in adjustLayout.
                htmlAd.scaleWebviewToAd = settings.optBoolean("scaleWebviewToAd", true);
                break;
        }
        return ad;
    }

    /**
     * Interscroller for HTML, MRAID and JS-tag creatives rendered in a WebView, with the scroll
     * hint strip stacked over the container.
     */
    public static final class InterscrollerHtmlAd extends HtmlAd implements InterscrollerAd {

        /**
         * Set by load and null before it.
         */
        public RelativeLayout scrollLayout;
        public ViewabilityTimer viewability;
        public int maxAcceleration;
        public boolean scaleWebviewToAd;

        public InterscrollerHtmlAd(String creative, JSONObject settings, JSONObject rawJson) {
            super(creative, settings, rawJson);
        }

        /**
         * Returns true only if an installed application's package name matches the WebView
         * package, ignoring case. GET_UNINSTALLED_PACKAGES also lists apps removed with their data
         * kept. The scan runs over the whole list, so its cost grows with the number of installed
         * apps.
         */
        @Override
        public boolean hasWebViewPackage(Context context) {
            boolean found = false;
            int webViewPreF = SafeWebView.defaultValue;
            for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) {
                if (app.packageName.equalsIgnoreCase("com.google.android.webview")) {
                    found = true;
                    break;
                }
            }

            return found;
        }

        /**
         * Returns the placement's visibleOnLoad flag, or false if the lookup throws.
         */
        @Override
        public boolean isVisibleOnLoad() {
            boolean showOnLoad = false;
            try {
                PlacementInfo p = (PlacementInfo) AdSdk.getInstance().getPlacement(placementId);
                showOnLoad = p.visibleOnLoad;
            } catch (DioSdkException ignore) {
            }

            return showOnLoad;
        }

        /**
         * Builds the WebView, locks the ad, and hands the start of OM and viewability to
         * HtmlAdStartListener, which runs once the layout is ready. It also makes the container
         * fill its parent with no margins.
         */
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void init(Context context) {
            contextRef = new WeakReference<>(context);
            initWebView();

            locked = true;

            // Starts the OM session and viewability tracking once the layout is ready
            layout.readyTask = new HtmlAdStartListener(this);

            // The container's params must be RelativeLayout.LayoutParams, or the cast throws
            // ClassCastException. The edited fields take effect when the container is next laid
            // out.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;

            // The black background is applied only when the placement lookup succeeds.
            try {
                PlacementInfo placementInfo = (PlacementInfo) AdSdk.getInstance().getPlacement(placementId);
                container.setBackgroundColor(Color.BLACK);
            } catch (DioSdkException e) {
                e.printStackTrace();
            }
        }


        /**
         * Passes the ad width unchanged to setInitialScale when it is zero or more. A negative
         * width leaves the WebView's scale untouched.
         */
        @Override
        public void applySettings() {
            int adWidth = getAdWidth();
            if (adWidth >= 0) {
                webView.setInitialScale(adWidth);
            }
        }

        /**
         * diff is the hint height in dp. It stays 28 when the lookup fails and drops to 0 only
         * when the placement hides the hint. Without scaleWebviewToAd, only the WebView's top
         * margin moves below the hint.
         */
        @Override
        public void adjustLayout(int adHeight) {
            int diff = 28;
            try {
                PlacementInfo p = (PlacementInfo) AdSdk.getInstance().getPlacement(placementId);
                if (!p.showScrollHint) {
                    diff = 0;
                }
            } catch (DioSdkException e) {
                e.printStackTrace();
            }

            if (!scaleWebviewToAd) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
                params.topMargin = BaseAd.dpToPx(diff);
                return;
            }

            double diagonal = AdSdk.getInstance().screen.getHeight();

            // Compares screen height with ad height. For a 1000 px screen and a 2000 px ad, the
            // ratio is 0.5, below 0.6666, so the WebView becomes (int)(1000 / 0.6666) = 1500 px
            // tall, full width, centred vertically with half the hint margin. For a 1920 px screen
            // and a 1600 px ad at density 2, the ratio is 1.2, so height = 1600 − 56 = 1544 and
            // width = (int)(1544 × 0.6666) = 1029, below the full margin. An adHeight of 0 makes
            // the ratio infinite and takes the second branch.
            double ratio = diagonal / adHeight;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();

            if (ratio < 0.6666) {
                params.height = (int) (diagonal / 0.6666);
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.topMargin = BaseAd.dpToPx(diff / 2);
                params.gravity = Gravity.CENTER_VERTICAL;
            } else {
                int height = adHeight - BaseAd.dpToPx(diff);
                params.height = height;
                params.width = (int) (height * 0.6666);
                params.topMargin = BaseAd.dpToPx(diff);
                params.gravity = Gravity.CENTER_HORIZONTAL;
            }
        }

        @Override
        public void prepareView() {
        }

        @Override
        public ViewabilityTimer getViewability() {
            return this.viewability;
        }

        @Override
        public int getMaxAcceleration() {
            return this.maxAcceleration;
        }

        @Override
        public RelativeLayout getScrollLayout() {
            return this.scrollLayout;
        }

        @Override
        public View getView() {
            return this.layout.view;
        }

        /**
         * Handles a fallback like a finished load: it runs onLoaded, fires the "fallback" metric
         * beacon, then calls onPreloadStart on every registered preload listener.
         */
        @Override
        public void onFallback() {
            onLoaded();
            fireMetricBeacon("fallback");
            for (PreloadListener listener : this.preloadListeners) {
                listener.onPreloadStart();
            }
        }

        /**
         * The hint is added after the superclass load, at the last child index, so it draws above
         * the ad content.
         */
        @Override
        public void load() {
            super.load();
            this.scrollLayout = AdFactory.createScrollHintLayout(placementId);
            this.container.addView(scrollLayout, this.container.getChildCount());
        }

        /**
         * After the superclass release, collapses the ad view to zero height and stops the
         * viewability timer. The timer is stopped only when the view and its layout params both
         * exist.
         */
        @Override
        public void release() {
            super.release();

            // Collapse the ad view and stop viewability tracking
            if (layout.view != null && layout.view.getLayoutParams() != null) {
                layout.view.getLayoutParams().height = 0;
                layout.view.requestLayout();

                if (viewability != null) {
                    viewability.stopped = true;
                }
            }

            // WebView calls belong on the main thread, so a call from any other thread posts the
            // destroy instead. The posted task reads the webView field when it runs and, unlike
            // the direct path, catches no exceptions.
            if (webView != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    try {
                        webView.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.destroy();
                        }
                    });
                }
            }
        }

        /**
         * While the touching flag is set, URI opens are dropped without reaching the superclass.
         */
        @Override
        public void openUri(Uri uri) {
            if (touching) {
                return;
            }
            super.openUri(uri);
        }
    }

    /**
     * VAST video interscroller played through VideoAdPlayer, with optional "Tap to Learn More" and
     * scroll hint overlays, and playback paused or resumed by viewability updates.
     */
    public static final class InterscrollerVideoAd extends BaseVideoAd implements InterscrollerAd {

        public RelativeLayout scrollLayout;
        public RelativeLayout learnMoreLayout;
        public ViewabilityTimer viewability;
        public int maxAcceleration;

        public InterscrollerVideoAd(String creative, JSONObject settings, JSONObject rawJson) {
            super(creative, settings, rawJson);
        }

        @Override
        public boolean isVisibleOnLoad() {
            boolean showOnLoad = false;
            try {
                PlacementInfo p = (PlacementInfo) AdSdk.getInstance().getPlacement(placementId);
                showOnLoad = p.visibleOnLoad;
            } catch (DioSdkException e) {
                e.printStackTrace();
            }

            return showOnLoad;
        }

        /**
         * Always returns true, without the package scan the HTML variant performs.
         */
        @Override
        public boolean hasWebViewPackage(Context context) {
            return true;
        }

        /**
         * Requires viewability to be set already, since it is used without a null check. When the
         * hint is shown, the player container must also hold a VideoPlayerView with id
         * R.string.dioVideoView, or the cast or the layout call fails.
         */
        @Override
        @SuppressLint("ResourceType")
        public void init(Context context) throws DioSdkInternalException {
            contextRef = new WeakReference<>(context);

            boolean showScrollHint = true;
            try {
                PlacementInfo p = (PlacementInfo) AdSdk.getInstance().getPlacement(placementId);
                showScrollHint = p.showScrollHint;
            } catch (DioSdkException e) {
                e.printStackTrace();
            }
            // With the hint shown, the video moves down 28 dp through its margin and a further
            // half of that through translation. At density 2.625 that is 73 px of margin and 73 /
            // 2 = 36 px of translation, because integer division runs first.
            if (showScrollHint) {
                VideoPlayerView videoPlayerView = (VideoPlayerView) this.videoPlayer.playerContainer.findViewById(R.string.dioVideoView);
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) videoPlayerView.getLayoutParams();
                layout.topMargin = BaseAd.dpToPx(28);
                videoPlayerView.setTranslationY(BaseAd.dpToPx(28) / 2);
            }

            locked = true;


            // A position above 50 counts as viewable. When the player's viewabilityChange flag is
            // on, as applySettings sets it, the player's viewable field follows that test;
            // otherwise it is forced true. The impression fires only while the ad is not yet shown
            // and position reaches the SDK threshold, and a screenshot is scheduled 2000 ms later.
            // Playback resumes only if viewablePercent also exceeds 50, and pauses once position
            // drops to 50 or below.
            ViewabilityTimer.ViewabilityCallback callback = new ViewabilityTimer.ViewabilityCallback() {
                @Override
                public void onUpdate(int position, ViewabilityTimer.ViewabilityData videoViewabilityData) {
                    boolean isViewable = position > 50;

                    InterscrollerVideoAd ad = InterscrollerVideoAd.this;
                    VideoAdPlayer videoPlayer = ad.videoPlayer;
                    if (videoPlayer.getBooleanFlag("viewabilityChange")) {
                        videoPlayer.viewable = isViewable;
                    } else {
                        videoPlayer.viewable = true;
                    }

                    if (isViewable) {
                        if (!ad.hasShown && position >= AdSdk.getInstance().viewabilityThreshold) {
                            ad.trackImpression();
                            ad.scheduleScreenshot(ad.viewability, 2000);
                        }

                        if (!ad.videoPlayer.isPlaying() && ad.viewability.viewablePercent > 50) {
                            ad.videoPlayer.resume();
                        }
                    } else {
                        if (ad.videoPlayer.isPlaying()) {
                            ad.videoPlayer.pause();
                        }
                    }
                }
            };
            viewability.setCallback(callback);
            viewability.track(this.videoPlayer.playerContainer);

            boolean showLearnMore = true;
            try {
                PlacementInfo p = (PlacementInfo) AdSdk.getInstance().getPlacement(placementId);
                showLearnMore = p.showLearnMore;
            } catch (DioSdkException e) {
                e.printStackTrace();
            }
            // The overlay is a 125 dp bar with a gray gradient, aligned to the bottom. Its 60 dp
            // top padding pushes the half-transparent icon and text into the lower part, and the
            // whole bar takes the click.
            if (showLearnMore) {
                Context cont = AdSdk.getInstance().context.getApplicationContext();

                RelativeLayout learnMoreLayout = new RelativeLayout(cont);

                learnMoreLayout.setBackgroundColor(Color.TRANSPARENT);
                learnMoreLayout.setGravity(Gravity.BOTTOM);

                RelativeLayout.LayoutParams parentParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                parentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                learnMoreLayout.setLayoutParams(parentParams);

                LinearLayout ll = new LinearLayout(cont);

                // The id lets findViewById locate the bar after attachment. Ids here reuse string
                // resource values, which the ResourceType suppression covers.
                ll.setId(R.string.tapToLearnMoreLayout);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER_HORIZONTAL);
                ll.setBackground(AdSdk.getInstance().context.getResources().getDrawable(R.drawable.gray_gradient));
                // Side padding is 5 raw pixels, not dp.
                ll.setPadding(5, AdFactory.dpToPx(60), 5, 0);

                RelativeLayout.LayoutParams llParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AdFactory.dpToPx(125));
                llParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                ll.setLayoutParams(llParams);

                ImageView iv = new ImageView(cont);
                iv.setImageResource(2131231496);
                iv.setBackgroundColor(Color.TRANSPARENT);

                TextView tv = new TextView(cont);
                tv.setText("Tap to Learn More");
                tv.setTextSize(15);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setPadding(AdFactory.dpToPx(5), AdFactory.dpToPx(5), AdFactory.dpToPx(5), AdFactory.dpToPx(5));
                tv.setGravity(Gravity.START);
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundColor(Color.TRANSPARENT);

                LinearLayout innerLayout = new LinearLayout(cont);

                innerLayout.setAlpha(0.5f);
                innerLayout.addView(iv);
                innerLayout.addView(tv);

                ll.addView(innerLayout);

                learnMoreLayout.addView(ll);

                this.learnMoreLayout = learnMoreLayout;

                // Added at the last index, so it draws above the video.
                this.videoPlayer.playerContainer.addView(learnMoreLayout, this.videoPlayer.playerContainer.getChildCount());

                // Moved down 28 dp to match the hint margin. A translationZ of 10 lifts it above
                // siblings with lower elevation.
                this.learnMoreLayout.setTranslationY(BaseAd.dpToPx(28));
                this.learnMoreLayout.setTranslationZ(10);

                LinearLayout tapToLearnLayout = this.learnMoreLayout.findViewById(R.string.tapToLearnMoreLayout);

                if (tapToLearnLayout != null) {
                    // A click passes clickUrl to handleClick.
                    tapToLearnLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InterscrollerVideoAd.this.handleClick(InterscrollerVideoAd.this.clickUrl);
                        }
                    });
                }
            }

            // The hint is added after the learn-more bar, making it the topmost child. It is
            // always created and only hidden through its visibility.
            this.scrollLayout = AdFactory.createScrollHintLayout(placementId);

            this.videoPlayer.playerContainer.addView(scrollLayout, videoPlayer.playerContainer.getChildCount());
            this.videoPlayer.playerContainer.setBackgroundColor(Color.BLACK);

            // Runs only after every overlay is attached.
            onLayoutReady();
        }

        /**
         * The viewabilityChange flag lets the viewability callback in init drive the player's
         * viewable field. showTimer is switched off, and continuous and interscroller styling are
         * switched on.
         */
        @Override
        public void applySettings() {
            try {
                AdSdk.getInstance().getPlacement(placementId);
            } catch (DioSdkException e) {
                e.printStackTrace();
            }
            this.videoPlayer.setFlag("soundControl", true);
            this.videoPlayer.setFlag("interscrollerStyle", true);
            this.videoPlayer.setFlag("showTimer", false);
            this.videoPlayer.setFlag("continuous", true);
            this.videoPlayer.setFlag("viewabilityChange", true);
        }

        @Override
        public void adjustLayout(int adHeight) {
        }

        /**
         * Without a valid placement, reports a preload error and stops. With requiresMedia,
         * MediaLoader fetches the file and the player starts from the loader's URI once loading
         * finishes. Otherwise videoUrl is played directly.
         */
        @Override
        public void load() {
            if (!hasValidPlacement()) {
                onPreloadError();
                return;
            }

            // contextRef points at the SDK context until init replaces it with the context it
            // receives.
            contextRef = new WeakReference<>(AdSdk.getInstance().context);
            initWebView();

            if (requiresMedia) {
                final MediaLoader loader = new MediaLoader(videoUrl);
                loader.loadListener = new MediaLoader.MediaLoadListener() {
                    @Override
                    public void onLoadFailed() {
                        InterscrollerVideoAd.this.onPreloadError();
                    }

                    @Override
                    public void onLoadFinished() {
                        // loaded becomes true only after onMediaLoaded returns.
                        InterscrollerVideoAd ad = InterscrollerVideoAd.this;
                        ad.onMediaLoaded();
                        ad.loaded = true;
                        ad.videoPlayer.play(loader.getUri(), ad.hostActivity);
                        Log.i("InterscrollerVideoAd", "Media file loaded successfully");
                        AdSdk.getInstance().log(Log.DEBUG, "Media file loaded successfully", "InterscrollerVideoAd");
                    }
                };
                loader.start();
            } else {
                videoPlayer.play(Uri.parse(videoUrl), hostActivity);
            }
            // Called once loader.start returns, not from the load callback.
            startViewabilityCheck();
        }

        @Override
        public ViewabilityTimer getViewability() {
            return this.viewability;
        }

        @Override
        public int getMaxAcceleration() {
            return this.maxAcceleration;
        }

        @Override
        public void release() {
            super.release();
        }

        @Override
        public RelativeLayout getScrollLayout() {
            return this.scrollLayout;
        }
    }
}
