/*
 * Shows an HTML/MRAID ad creative in a WebView and answers the page's MRAID queries through the
 * MraidHost callbacks. onFinish2 builds the WebView, its container and listeners, then loads the
 * markup, with the OM script injected when enabled. It signals readiness either when the page
 * finishes or from a countdown that polls the loaded flag set by onAdLoaded. Later, initWebView
 * wires touch and link handling and calls showAd2, which places the frame and close button in
 * layout.rootLayout, sends viewable, state and ready events to the page, and schedules auto close.
 * The loaded, fallback and reloading flags coordinate these paths, and the geometry getters return
 * dp values as JSON strings.
 */
package ads.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.ErrorNotifyTask;
import common.LayoutTask;
import common.LogRecorder;

import com.iab.omid.library.displayio.Omid;
import com.iab.omid.library.displayio.ScriptInjector;
import com.iab.omid.library.displayio.adsession.AdSession;
import com.iab.omid.library.displayio.adsession.AdSessionConfiguration;
import com.iab.omid.library.displayio.adsession.AdSessionContext;
import com.iab.omid.library.displayio.adsession.CreativeType;
import com.iab.omid.library.displayio.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.displayio.adsession.ImpressionType;
import com.iab.omid.library.displayio.adsession.Owner;
import com.iab.omid.library.displayio.adsession.Partner;

import it.appideas.totaldownloader.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import sdk.AdSdk;
import sdk.CaptureResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.display.BaseAd;
import ads.player.AdLayoutHelper;
import ads.player.AdWebView;
import ads.player.CloseButtonClickListener;
import ads.player.CloseTextClickListener;
import ads.player.MraidBridge;
import ads.player.ServiceHub;
import ads.player.VideoAdPlayer;

public abstract class HtmlAd extends BaseAd implements MraidBridge.MraidHost {
	public ImageView logoView;
	public FrameLayout container;
	public AdWebView webView;
	/**
	 * Set by showAd2 when it reloads the page to turn JavaScript back on, so the page-finished
	 * listener skips onReady for that reload; the listener clears it again.
	 */
	public boolean reloading;
	/**
	 * Last value passed to setVisible; isViewable2 reports it.
	 */
	public boolean viewable;
	/**
	 * Updated by the touch listener and set at the end of initWebView; isPlaying reports it.
	 */
	public boolean touching;
	/**
	 * Set by expand, cleared in onFinish2, reported by isResizable.
	 */
	public boolean closed;
	public AdLayoutHelper layout;
	/**
	 * MRAID state string: "loading" after onFinish2, "default" after showAd2, or whatever setState
	 * last stored.
	 */
	public String state;
	/**
	 * Set by onLoaded and cleared in onFinish2; once true, onAdLoaded no longer sets loaded,
	 * onReady is not called from page finish, and the countdown cancels itself.
	 */
	public boolean fallback;
	/**
	 * Starts as allowOrientationChange true and forceOrientation "none"; setOrientationProperties2
	 * overwrites individual keys.
	 */
	public JSONObject orientationProperties;
	/**
	 * Keeps the "ready" event to one send, even if showAd2 runs more than once.
	 */
	public boolean readySent;
	/**
	 * Limits the SSL error report in executeScript to one per ad instance.
	 */
	public boolean sslErrorReported;
	/**
	 * Taken from "adLoadTimeoutMS"; 0, which is also the value when the key is missing or not
	 * numeric, selects page-finished readiness, and a positive value selects the countdown.
	 */
	public final int loadTimeoutMs;
	/**
	 * Stamped when the page starts, then used to compute the load latency metric.
	 */
	public long loadStartTime;
	/**
	 * Keeps the adLoadLatency metric to one send per onFinish2.
	 */
	public boolean latencySent;
	/**
	 * Created in onFinish2, posted on the WebView by showAd2 only when "autoClose" is positive,
	 * and removed and nulled by unload2.
	 */
	public HtmlAd.AutoCloseTask autoCloseTask;

	public HtmlAd(String tag, JSONObject data, JSONObject opts) {
		super(tag, data, opts);
		loadTimeoutMs = data.optInt("adLoadTimeoutMS", 0);
		if (loadTimeoutMs > 0) {
			Log.d("HtmlAd", "adLoaded Timeout detected " + loadTimeoutMs + " ms");
		}
	}

	@Override
	public void openUri(Uri uri) {
		if (listener != null) {
			listener.onClicked(this);
		}
		fireClickBeacon();
		handleClick(uri.toString());
	}

	@Override
	public final boolean isVisible() {
		return fallback;
	}

	@Override
	public final boolean isPlaying() {
		return this.touching;
	}

	@Override
	public void captureScreen(BaseAd.ScreenCaptureCallback callback) {
		if (webView != null && webView.getWidth() > 0 && webView.getHeight() > 0) {
			if (layout != null && layout.rootLayout != null) {
				Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				webView.draw(canvas);
				Point point = new Point();
				Rect rect = new Rect();
				// rect gets the visible part in screen coordinates and point gets the view's
				// global offset, so subtracting point gives the visible area in rootLayout's own
				// coordinates: a root whose top sits at global y -50, with a visible top of 0,
				// yields a local top of 50, meaning its first 50 px are hidden.
				layout.rootLayout.getGlobalVisibleRect(rect, point);
				int rootLayoutWidth = layout.rootLayout.getWidth();
				int rootLayoutHeight = layout.rootLayout.getHeight();
				Rect visibleRectInRootLayout = new Rect(rect.left - point.x, rect.top - point.y, rect.right - point.x, rect.bottom - point.y);
				int webViewWidth = webView.getWidth();
				int webViewHeight = webView.getHeight();
				int webViewContentWidth = webView.getContentWidth();
				int webViewContentHeight = webView.getContentHeight();

				CaptureResult result = new CaptureResult();
				result.bitmap = bitmap;
				result.adWidth = rootLayoutWidth;
				result.adHeight = rootLayoutHeight;
				result.webViewWidth = webViewWidth;
				result.webViewHeight = webViewHeight;
				result.visibleRect = visibleRectInRootLayout;
				result.contentWidth = webViewContentWidth;
				result.contentHeight = webViewContentHeight;

				callback.onCaptured(result);
			}
		}
	}

	@Override
	public void onImpressionTracked() {
		String imp = data.optString("imp");
		if (imp.length() > 0) {
			BaseAd.pingLink(imp);
		} else {
			BaseAd.pingLink(buildImpressionUrl());
		}
		Log.d("HtmlAd", "calling impression beacon: " + imp);

		// A missing "impExtra" throws JSONException, and a non-string element throws
		// ClassCastException; both are only logged, and the second stops the remaining extras.
		try {
			JSONArray extraImps = data.getJSONArray("impExtra");
			if (extraImps.length() > 0) {
				for (int i = 0; i < extraImps.length(); i++) {
					String extraImpUrl = (String) extraImps.get(i);
					BaseAd.pingLink(extraImpUrl);
					Log.d("HtmlAd", "Calling Extra impression beacon: " + extraImpUrl);
				}
			}
		} catch (Exception e) {
			Log.e("HtmlAd", "Failed to get extra impression beacons  " + e);
		}
	}

	@Override
	public final void notifyError(String message) {
		// Posting onto the WebView's queue runs ErrorNotifyTask on the UI thread; webView must
		// already exist, so this is only usable after onFinish2.
		this.webView.post(new ErrorNotifyTask(this, message));
	}

	@Override
	public final AdWebView getTracker() {
		return this.webView;
	}

	@Override
	public final boolean isViewable2() {
		return this.viewable;
	}

	@Override
	@SuppressLint("ResourceType")
	public void onFinish2() {
		// Resets the per-load flags, so a repeated preload starts from a clean state.
		this.loaded = false;
		this.fallback = false;
		this.closed = false;
		this.latencySent = false;
		// The WebView and container are built on the application context, so they are not tied to
		// any activity.
		Context ctx = AdSdk.getInstance().context.getApplicationContext();
		this.layout = new AdLayoutHelper(ctx);

		try {
			this.webView = new AdWebView(ctx);
			this.webView.setWebViewClient(this.webView.new AdWebViewClient());
			// Remote WebView debugging is turned on only for debuggable app builds.
			if ((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
			// The listener lists must exist before the listeners below are added to them.
			this.webView.pageStartedListeners = new ArrayList<>();
			this.webView.pageFinishedListeners = new ArrayList<>();
			this.webView.renderGoneListeners = new ArrayList<>();
			HtmlAd self = this;
			// When the renderer process dies, the dead WebView is destroyed, load() starts over,
			// and the preload error is reported, in that order.
			AdWebView.RenderGoneListener listener = new AdWebView.RenderGoneListener() {
				@Override
				public void onRenderGone() {
					self.webView.destroy();
					self.load();
					self.onPreloadError();
				}
			};
			webView.renderGoneListeners.add(listener);
			this.webView.setId(R.string.dioCustomWebView);
			this.webView.setVerticalScrollBarEnabled(false);
			this.webView.setHorizontalScrollBarEnabled(false);
			this.webView.setPadding(0, 0, 0, 0);
			this.container = new FrameLayout(ctx);
			this.container.setId(R.string.dioAdContainerLayout);
			// -1 is MATCH_PARENT, so the WebView fills the container without margins.
			FrameLayout.LayoutParams webViewLayout = new FrameLayout.LayoutParams(-1, -1);
			webViewLayout.setMargins(0, 0, 0, 0);
			this.webView.setLayoutParams(webViewLayout);
			this.container.addView(webView);
			final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.getWidth(), this.getHeight());
			this.container.setLayoutParams(layoutParams);
			this.layout.adFrame = this.container;

			// With no timeout, readiness comes from the page-finished callback rather than from
			// the loaded flag.
			if (this.loadTimeoutMs == 0) {
				webView.pageStartedListeners.add(new AdWebView.PageStartedListener() {
					@Override
					public void onPageStarted2() {
						long current = System.currentTimeMillis();
						loadStartTime = current;
					}
				});
				webView.pageFinishedListeners.add(new AdWebView.PageFinishedListener() {
					@Override
					public void onPageFinished2() {
						long current = System.currentTimeMillis();
						// Example: a start at 1000 ms and a finish at 2300 ms give 1.3 s, sent as
						// "adLoadLatency&adLoadLatencyVal=1.3".
						double seconds = (current - loadStartTime) / 1000.0;
						if (!latencySent) {
							fireMetricBeacon(String.format(Locale.US, "adLoadLatency&adLoadLatencyVal=%.1f", seconds));
							latencySent = true;
						}
						// Neither a fallback ad nor the reload done by showAd2 calls onReady.
						if (!fallback && !reloading) {
							onReady();
						}
						// now we know that it was us while actually reloading
						// so set it to false
						if (reloading) {
							reloading = false;
						}
					}
				});
			} else {
				// Every 100 ms tick checks loaded, which onAdLoaded sets, and calls onReady and
				// stops as soon as it is true; fallback also stops it. If the full time elapses,
				// onFinish calls onReady when loaded, and otherwise applies the fallback unless it
				// is already set. For example, 3000 ms allows about 30 checks.
				long value = (long) this.loadTimeoutMs;
				Log.d("HtmlAd", "Waiting for ad response... Start countdown timer " + this.loadTimeoutMs + " ms.");
				final CountDownTimer timer = new CountDownTimer(value, 100) {
					@Override
					public void onFinish() {
						if (loaded) {
							onReady();
						} else {
							Log.d("HtmlAd", "Ad failed to load by timeout. Fallback metric applied.");
							if (!fallback)
								applyFallback();
						}

					}

					@Override
					public void onTick(long millisUntilFinished) {
						if (fallback) {
							this.cancel();
						}
						if (loaded) {
							onReady();
							this.cancel();
						}
					}
				};
				// start countdown timer
				timer.start();
			}
			// A missing "markup" key loads the minimal "<html/>" document.
			String markup = this.data.optString("markup", "<html/>");
			HtmlAd.this.webView.getSettings().setDefaultTextEncodingName("utf-8");
			HtmlAd.this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
			HtmlAd.this.webView.getSettings().setLoadWithOverviewMode(true);
			HtmlAd.this.state = "loading";
			HtmlAd.this.orientationProperties = new JSONObject();

			try {
				orientationProperties.put("allowOrientationChange", true);
				orientationProperties.put("forceOrientation", "none");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// add a javascript interface to the webview
			webView.mraidHost = HtmlAd.this;
			// One Handler, bound to the calling thread's looper, is shared by the WebView and the
			// bridge.
			Handler handler = webView.handler = new Handler();
			MraidBridge bridge = new MraidBridge();
			bridge.host = HtmlAd.this;
			bridge.handler = handler;
			// The bridge is registered and JavaScript is enabled before the markup loads, so the
			// page's scripts can reach "mraidHostBridge" from their first run.
			webView.addJavascriptInterface(bridge, "mraidHostBridge");
			this.webView.getSettings().setJavaScriptEnabled(true);
			// The https base URL gives the markup an origin for relative URLs; with OM enabled,
			// the OMID script from ServiceHub is injected into the markup first.
			this.webView.loadDataWithBaseURL("https://appsrv.display.io/srv",
					AdSdk.getInstance().omEnabled
							? ScriptInjector.injectScriptContentIntoHtml((String) ServiceHub.getInstance().omidScript, markup)
							: markup,
					"text/html", "utf-8", null);

			// fire ad load metric
			this.fireMetricBeacon("adLoad");
			this.autoCloseTask = new AutoCloseTask();

		} catch (Exception e) {
			// Any failure during setup is logged to the SDK log with its full stack trace, and
			// then onPreloadError is called.
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			e.printStackTrace(printWriter);
			String stackTrace = stringWriter.toString();
			AdSdk.getInstance().log(3, "preload ad error", stackTrace);
			e.printStackTrace();
			this.onPreloadError();
		}
	}

	/**
	 * Posted with a delay by showAd2; running it closes the ad through unload2.
	 */
	public final class AutoCloseTask implements Runnable {
		@Override
		public final void run() {
			unload2();
		}
	}

	@Override
	public void unload2() {
		if (activity != null) {
			if (webView != null && autoCloseTask != null) {
				webView.removeCallbacks(autoCloseTask);
				autoCloseTask = null;
			}
			if (layout != null) {
				if (layout.timeoutTimer != null) {
					layout.timeoutTimer.cancel();
					layout.timeoutTimer = null;
				}
				if (layout.rootLayout != null) {
					AdLayoutHelper.CloseController controller = layout.closeController;
					layout.rootLayout.removeCallbacks(controller.pendingTask);
				}
			}
			this.activity.finish();
		}
	}

	@Override
	public final String getState2() {
		return this.state;
	}

	@Override
	public final String getMaxSize2() {
		JSONObject object = new JSONObject();

		try {
			if (this.layout != null && this.layout.rootLayout != null || this.webView != null) {
				int width = this.layout.pxToDp(this.webView.getWidth());
				int height = this.layout.pxToDp(this.webView.getHeight());
				object.put("width", width);
				object.put("height", height);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object.toString();
	}

	/**
	 * Makes layout.adFrame the frame that holds the WebView, sized by getWidth and getHeight when
	 * a new frame is built.
	 */
	public final void attachContainer() {
		// the web view has no parent when it has been detached,
		// otherwise its current parent is reused
		if (this.webView.getParent() == null) {
			FrameLayout frame = new FrameLayout(this.contextRef.get().getApplicationContext());
			frame.addView(this.webView);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this.getWidth(), this.getHeight());
			frame.setLayoutParams(lp);
			this.layout.adFrame = frame;
		} else {
			this.layout.adFrame = (FrameLayout) this.webView.getParent();
		}
	}

	@Override
	public final Context getContext() {
		return this.contextRef.get();
	}

	@Override
	public final String getCurrentPosition() {
		JSONObject object = new JSONObject();

		try {
			if (this.layout != null && this.layout.rootLayout != null || this.webView != null) {
				int x = this.layout.pxToDp(this.webView.getLeft());
				int y = this.layout.pxToDp(this.webView.getTop());
				object.put("x", x);
				object.put("y", y);
				int width = this.layout.pxToDp(this.webView.getWidth());
				int height = this.layout.pxToDp(this.webView.getHeight());
				object.put("width", width);
				object.put("height", height);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object.toString();
	}

	@Override
	public final String getDefaultPosition2() {
		JSONObject object = new JSONObject();

		try {
			if (this.layout != null && this.layout.rootLayout != null) {
				int left = this.layout.pxToDp(this.layout.rootLayout.getLeft());
				int top = this.layout.pxToDp(this.layout.rootLayout.getTop());
				object.put("x", left);
				object.put("y", top);
				int width = this.layout.pxToDp(this.layout.rootLayout.getWidth());
				int height = this.layout.pxToDp(this.layout.rootLayout.getHeight());
				object.put("width", width);
				object.put("height", height);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object.toString();
	}

	/**
	 * With no "clickTracking", the impression URL is reused with "?imp" turned into "?click"; a
	 * URL without "?imp" is pinged unchanged.
	 */
	public final void fireClickBeacon() {
		String click = this.data.optString("clickTracking");
		if (!click.isEmpty()) {
			BaseAd.pingLink(click);
		} else {
			BaseAd.pingLink(buildImpressionUrl().replace("?imp", "?click"));
		}
	}

	/**
	 * Called first in showAd2, before rootLayout is read.
	 */
	public abstract void prepareView();

	/**
	 * Called at the end of initWebView, whether or not the ad was loaded.
	 */
	public abstract void initLayout();

	@Override
	public final void resetView() {
		JSONObject object = new JSONObject();

		try {
			object.put("version", "3.0");
			object.put("sdk", "com.brandio SDK");
			object.put("sdkVersion", "4.7.9.4");
			String script = "window.MRAID_ENV = " + object.toString() + ";";
			this.webView.evaluateJavascript(script, new MraidEnvCallback());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Appends "&metric=" plus the name to the impression URL, so a URL U becomes
	 * "U&metric=adLoad".
	 */
	public void fireMetricBeacon(String metric) {
		String imp = this.data.optString("imp");
		if (imp.isEmpty()) {
			imp = buildImpressionUrl();
		}
		imp = imp + "&metric=" + metric;
		Log.d("HtmlAd", "calling " + metric + " metric beacon on " + imp);
		BaseAd.pingLink(imp);
	}

	@Override
	public final String getExpandProperties2() {
		JSONObject jso = new JSONObject();

		try {
			if (this.layout != null) {
				if (this.layout.rootLayout != null) {
					int width = this.layout.pxToDp(this.layout.rootLayout.getWidth());
					int height = this.layout.pxToDp(this.layout.rootLayout.getHeight());
					jso.put("width", width);
					jso.put("height", height);
					jso.put("useCustomClose", false);
					jso.put("isModal", true);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jso.toString();
	}

	@Override
	public final boolean isResizable() {
		return this.closed;
	}

	@Override
	public final void expand() {
		this.closed = true;
	}

	/**
	 * Sends [exposure, geometry] as "exposureChange", or only [exposure] if building the geometry
	 * throws; nothing is sent without a layout or WebView.
	 */
	public final void fireExposureChange(int exposure) {

		JSONArray jsa = new JSONArray();
		jsa.put(exposure);

		if (layout != null && webView != null) {
			try {
				JSONObject geometricChange = new JSONObject();

				Rect rootVisibleRect = new Rect();
				layout.rootLayout.getGlobalVisibleRect(rootVisibleRect);

				Rect webviewVisibleRect = new Rect();
				webView.getGlobalVisibleRect(webviewVisibleRect);

				int webViewLeft = layout.pxToDp(webviewVisibleRect.left);
				int webViewTop = layout.pxToDp(webviewVisibleRect.top);
				int webViewWidth = layout.pxToDp(webviewVisibleRect.width());
				int webViewHeight = layout.pxToDp(webviewVisibleRect.height());

				double visibilityMark;
				// feature content is out of top screen bound when the negative visibilityMark value appear
				int direction = rootVisibleRect.top >= webviewVisibleRect.top ? -1 : 1;
				// A WebView of zero height reports a mark of 0 rather than dividing by zero.
				if (webView.getHeight() != 0) {
					// Share of the WebView's height that is hidden, in percent: 300 dp visible of
					// 400 dp gives 100 - 75 = 25, which becomes -25 when the direction is -1.
					visibilityMark = 100.0 - (webViewHeight * 100.0) / layout.pxToDp(webView.getHeight());
				} else {
					visibilityMark = 0;
				}

				geometricChange.put("x", webViewLeft);
				geometricChange.put("y", webViewTop);
				geometricChange.put("width", webViewWidth);
				geometricChange.put("height", webViewHeight);
				geometricChange.put("visibilityMark", direction * visibilityMark);

				jsa.put(geometricChange);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			triggerJsEvent("exposureChange", jsa);
		}
	}

	public final void triggerJsEvent(String event, JSONArray jsa) {
		// Builds, for example, if(mraidController)
		// mraidController.triggerEvent("viewableChange",[true]); the event name is placed between
		// quotes as given.
		String builder = "if(mraidController) mraidController.triggerEvent(\"" + event + "\"," + jsa.toString() + ");";
		this.webView.evaluateJavascript(builder, new TriggerEventCallback());
	}

	@Override
	public final void setVisible(boolean v) {
		// Stores the flag, then tells the page through "viewableChange".
		this.viewable = v;
		triggerJsEvent("viewableChange", new JSONArray().put(v));
	}

	@SuppressLint({"SetJavaScriptEnabled"})
	public final void showAd2() {
		this.prepareView();

		// -16777216 is opaque black (0xFF000000).
		this.webView.setBackgroundColor(-16777216);

		if (layout.rootLayout != null) {
			HashMap params = (HashMap) layout.params;
			int paddingY;
			if (params.containsKey("paddingY")) {
				paddingY = layout.getInt("paddingY");
			} else {
				paddingY = 0;
			}
			int paddingX;
			if (params.containsKey("paddingX")) {
				paddingX = layout.getInt("paddingX");
			} else {
				paddingX = 0;
			}
			// Clearing rootLayout first keeps a repeated call from stacking a second frame or
			// button; the ad frame goes in at index 0, below the close button.
			layout.rootLayout.removeAllViews();
			if (layout.getBoolean("rotate")) {
				layout.rootLayout.setVisibility(View.INVISIBLE);
			}
			layout.rootLayout.setPadding(paddingX, paddingY, paddingX, paddingY);
			layout.rootLayout.setBackgroundColor(0);
			layout.rootLayout.addView(layout.adFrame, 0);
			layout.rootLayout.post(new LayoutTask(layout, 4));
			if (layout.closeController == null) {
				layout.closeController = layout.new CloseController();
			}
			// Unit 1 is dip, so this is 21 dp in pixels, for example 42 px at density 2; MRAID and
			// VAST ads scale that by 0.7, giving 29 px.
			int buttonSize = (int) TypedValue.applyDimension(1, 21, layout.context.getResources().getDisplayMetrics());
			if (layout.getBoolean("mraidAd") || layout.getBoolean("vastAd")) {
				buttonSize = (int) (buttonSize * 0.7F);
			}
			AdLayoutHelper.CloseController controller = layout.closeController;
			controller.closeText.setTextColor(-1);
			// The text square is twice the button size and the tap area three times it, for
			// example 84 and 126 px for a 42 px button.
			int textSize = buttonSize * 2;
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(textSize, textSize);
			// Rules 11, 21 and 10 are ALIGN_PARENT_RIGHT, ALIGN_PARENT_END and ALIGN_PARENT_TOP,
			// which put the text at the top end corner.
			textParams.addRule(11);
			textParams.addRule(21);
			textParams.addRule(10);
			controller.closeText.setLayoutParams(textParams);
			// Gravity 17 centres the text, style 1 makes it bold, and the two colours are light
			// gray and dark gray.
			controller.closeText.setGravity(17);
			TextView closeText = controller.closeText;
			closeText.setTypeface(closeText.getTypeface(), 1);
			controller.setBackgroundColors(new int[]{-3355444, -12303292});
			controller.closeText.setOnClickListener(new CloseTextClickListener());
			controller.closeButton.setOnClickListener(new CloseButtonClickListener());
			int buttonAreaSize = buttonSize * 3;
			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonAreaSize, buttonAreaSize);
			buttonParams.addRule(10);
			buttonParams.addRule(11);
			buttonParams.addRule(21);
			buttonParams.addRule(1, 8388613);
			controller.closeButton.setLayoutParams(buttonParams);
			// addView throws when a child already has a parent, so closeText is added only the
			// first time.
			if (controller.closeText.getParent() == null) {
				controller.closeButton.addView(controller.closeText);
			}
			ViewGroup.MarginLayoutParams frameParams;
			// Ordinary ads wrap their content height (-2); MRAID and VAST ads fill the parent
			// (-1).
			if (!layout.getBoolean("mraidAd") && !layout.getBoolean("vastAd")) {
				frameParams = new RelativeLayout.LayoutParams(-1, -2);
			} else {
				frameParams = new RelativeLayout.LayoutParams(-1, -1);
			}
			// Unless "margins" is configured, the frame is inset by one button size on each side.
			if (!params.containsKey("margins")) {
				frameParams.setMargins(buttonSize, buttonSize, buttonSize, buttonSize);
			}
			layout.adFrame.setLayoutParams(frameParams);
			// With "closeButtonAppearanceDelay", a ShowButtonTask is posted after that many ms,
			// and unload2 removes it again; otherwise the button goes in at once at index 1, above
			// the frame.
			if (layout.getBoolean("closeButton")) {
				if (params.containsKey("closeButtonAppearanceDelay")) {
					AdLayoutHelper.CloseController delayedController = layout.closeController;
					int delay = layout.getInt("closeButtonAppearanceDelay");
					delayedController.pendingTask = delayedController.new ShowButtonTask();
					delayedController.setup();
					layout.rootLayout.postDelayed(delayedController.pendingTask, delay);
				} else {
					AdLayoutHelper.CloseController shownController = layout.closeController;
					shownController.setup();
					layout.rootLayout.addView(shownController.closeButton, 1);
				}
			}
		}
		// restore the web view's JavaScript state if it was disabled
		if (!this.webView.getSettings().getJavaScriptEnabled()) {
			this.webView.getSettings().setJavaScriptEnabled(true);
			// Marks this reload so the page-finished listener does not call onReady for it.
			this.reloading = true;
			this.webView.reload();
		}
		this.setVisible(true);
		this.setState("default");
		if (!this.readySent) {
			triggerJsEvent("ready", new JSONArray());
			this.readySent = true;
		}
		// Example: xButtonAfter 2 with the default countdown of 5 gives 7000 ms; an autoClose of 5
		// s is at most 7000, so the close comes at 8000 ms, while an autoClose of 10 s gives 10000
		// ms. With autoClose 0, nothing is scheduled.
		int autoCloseAfter = data.optInt("xButtonAfter", 0) * 1000;
		int autoCloseTimeout = autoCloseAfter + data.optInt("xButtonCountdown", 5) * 1000;

		int customAutoClose = data.optInt("autoClose", 0) * 1000;
		if (customAutoClose > 0) {
			if (customAutoClose <= autoCloseTimeout) {
				autoCloseTimeout += 1000;
			} else {
				autoCloseTimeout = customAutoClose;
			}
			webView.postDelayed(autoCloseTask, autoCloseTimeout);
		}
	}

	@Override
	public final String getOrientationProperties2() {
		// Returns null before onFinish2 has created the properties.
		return this.orientationProperties != null ? this.orientationProperties.toString() : null;
	}

	@SuppressLint("ClickableViewAccessibility")
	public final void initWebView() {
		this.webView.getSettings().setDefaultTextEncodingName("utf-8");
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.setOnTouchListener(new View.OnTouchListener() {
			public long downTime = 0L;

			@Override
			public final boolean onTouch(View view, MotionEvent event) {
				// 0 is DOWN and records the time; 1 is UP, which clears touching only for taps
				// shorter than 100 ms; 2 is MOVE and 3 is CANCEL, which set touching and consume
				// the event.
				switch (event.getAction()) {
				case 0:
					downTime = System.currentTimeMillis();
					touching = true;
					break;
				case 1:
					long diff = System.currentTimeMillis() - downTime;
					if (diff < 100L) {
						touching = false;
					}
					break;
				case 2:
				case 3:
					touching = true;
					return true;
				}
				return false;
			}
		});
		// Links leaving the page go straight to handleClick, without the listener call and beacon
		// that openUri adds.
		this.webView.setExternalUrlClickListener(new AdWebView.ExternalUrlClickListener() {
			@Override
			public void onUrlClick(String url) {
				handleClick(url);
			}
		});
		HtmlAd self = this;
		if (this.loaded) {
			// Without a layout helper, one is built on the current context and the ad is shown
			// with no logo; otherwise the frame is attached only if missing, and the logo is added
			// when showLogo is set.
			if (self.layout == null) {
				self.layout = new AdLayoutHelper(contextRef.get());
				self.attachContainer();
				self.showAd2();
			} else {
				if (self.layout.adFrame == null) {
					self.attachContainer();
				}

				self.showAd2();
				if (self.showLogo) {
					// The logo is 19 dp square with 8 dp margins; PlayerController instances get a
					// 50 dp top margin instead.
					int margin_right = BaseAd.dpToPx(8);
					int top_padding = BaseAd.dpToPx(1);
					int right_padding = BaseAd.dpToPx(1);
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(BaseAd.dpToPx(19), BaseAd.dpToPx(19));
					lp.gravity = Gravity.START;
					if (self instanceof PlayerController) {
						int margin_top = BaseAd.dpToPx(50);
						lp.setMargins(margin_right, margin_top, margin_right, 0);
					} else {
						lp.setMargins(margin_right, margin_right, 0, 0);
					}
					self.logoView = new ImageView(self.contextRef.get().getApplicationContext());
					self.logoView.setImageResource(R.drawable.dio_logo_png);
					self.logoView.setBackgroundColor(Color.TRANSPARENT);
					// The int form of setAlpha takes 0 to 255, so 130 is roughly half opaque.
					self.logoView.setAlpha(130);
					self.logoView.setLayoutParams(lp);
					self.logoView.setPadding(right_padding, top_padding, right_padding, top_padding);
					// Index 1 puts the logo above the WebView, which sits at index 0 of the
					// container.
					self.container.addView(self.logoView, 1);
				}
			}
		}
		self.initLayout();
		self.touching = true;
	}

	@Override
	public final String getScreenSize2() {
		JSONObject screen = new JSONObject();
		if (this.layout != null) {
			int deviceWidth = this.layout.pxToDp(AdSdk.getInstance().deviceInfo.getWidth());
			int deviceHeight = this.layout.pxToDp(AdSdk.getInstance().deviceInfo.getHeight());
			try {
				screen.put("width", deviceWidth);
				screen.put("height", deviceHeight);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return screen.toString();
	}

	@Override
	public final void setState(String state) {
		this.state = state;
		this.triggerJsEvent("stateChange", new JSONArray().put(this.state));
	}

	@Override
	@SuppressLint("SourceLockedOrientationActivity")
	public final void setOrientationProperties2(String params) {
		try {
			JSONObject newProperties = new JSONObject(params);
			if (newProperties.has("allowOrientationChange") && this.activity != null) {
				boolean allowOrientationChange = newProperties.getBoolean("allowOrientationChange");

				try {
					orientationProperties.put("allowOrientationChange", allowOrientationChange);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 5 is SCREEN_ORIENTATION_NOSENSOR and -1 is SCREEN_ORIENTATION_UNSPECIFIED.
				if (!allowOrientationChange) {
					this.activity.setRequestedOrientation(5);
				} else {
					this.activity.setRequestedOrientation(-1);
				}
			}

			// Applied after allowOrientationChange, so when both keys are sent, the forced
			// orientation decides the final request; any value other than portrait or landscape,
			// "none" included, unlocks.
			if (newProperties.has("forceOrientation") && this.activity != null) {
				String forceOrientation = newProperties.getString("forceOrientation");
				try {
					orientationProperties.put("forceOrientation", forceOrientation);
					switch (forceOrientation) {
					case "portrait":
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
						break;
					case "landscape":
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
						break;
					default:
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final String getCurrentAppOrientation2() {
		JSONObject json = new JSONObject();
		String orientation;
		switch (activity.getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			orientation = "landscape";
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			orientation = "portrait";
			break;
		default:
			orientation = null;
		}

		// Any requested orientation other than unspecified or sensor counts as locked; for
		// example, after allowOrientationChange false requests NOSENSOR, locked is true.
		boolean locked = this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
		                 && this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR;

		try {
			json.put("orientation", orientation);
			json.put("locked", locked);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	@Override
	public final void onLoaded() {
		// Marks the ad as fallback, which blocks later readiness and load signals, and logs the
		// event.
		this.fallback = true;
		AdSdk.getInstance().logEvent(3, "Fallback triggered", "HtmlAd");
	}

	/**
	 * Does nothing unless OM is enabled; if OM is enabled but not active, adSession is set to
	 * null.
	 */
	public final void startOmSession(AdWebView webView, View[] obstructions) {
		if (!AdSdk.getInstance().omEnabled)
			return;

		ServiceHub serviceHub = ServiceHub.getInstance();
		{
			AdSession adSession = null;
			if (!Omid.isActive()) {
				Log.i("com.brandio.ads.ads", "Open Measurement SDK is not activated");
			} else {
				Partner partner = (Partner) serviceHub.secondary;

				// The partner comes from ServiceHub.secondary, with an empty custom reference and
				// no content URL.
				AdSessionContext adSessionContext = AdSessionContext.createHtmlAdSessionContext(
				   partner,
				   webView,
				   "",
				   null
				);

				// An HTML display session that counts viewable impressions, with native ownership
				// of both impression and media events.
				AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(
				   CreativeType.HTML_DISPLAY,
				   ImpressionType.VIEWABLE,
				   Owner.NATIVE,
				   Owner.NATIVE,
				   true
				);

				adSession = AdSession.createAdSession(config, adSessionContext);

				adSession.registerAdView(webView);

				// friendly obstructions are added before adSession.start()
				if (obstructions != null) {
					for (final View friendlyObstruction : obstructions) {
						if (friendlyObstruction != null) {
							try {
								adSession.addFriendlyObstruction(friendlyObstruction,
								   FriendlyObstructionPurpose.NOT_VISIBLE, null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

				adSession.start();
				Log.i("com.brandio.ads.ads", "OM session start");
			}
			this.adSession = adSession;
		}
	}

	@Override
	public final void onAdLoaded() {
		if (!fallback) {
			Log.d("HtmlAd", "Mraid Ad call method adLoaded ");
			this.loaded = true;
		}
	}

	@Override
	public final void playVideo2(Uri fileUri) {
		if (layout.rootLayout.findViewWithTag("videoPlayer") != null) {
			layout.rootLayout.removeView(layout.rootLayout.findViewWithTag("videoPlayer"));
		}

		final VideoAdPlayer player = new VideoAdPlayer();
		// While the video runs, back press is disabled and the frame and close button are hidden;
		// complete, error and close all restore them, and only close also releases the player.
		player.startListeners.add(new VideoAdPlayer.AdStartListener() {
			@Override public void onStart() {
				activity.backPressEnabled = false;
			}
		});
		player.completedListeners.add(new VideoAdPlayer.AdCompletedListener() {
			@Override
			public void onComplete() {
				activity.backPressEnabled = true;
				layout.adFrame.setVisibility(View.VISIBLE);
				if (layout.closeController.closeButton != null) {
					layout.closeController.closeButton.setVisibility(View.VISIBLE);
				}
				player.playerView.setVisibility(View.GONE);
			}
		});
		player.errorListeners.add(new VideoAdPlayer.AdErrorListener() {
			@Override public void onError(int errorCode, int type, String errorMessage) {
				activity.backPressEnabled = true;
				layout.adFrame.setVisibility(View.VISIBLE);
				if (layout.closeController.closeButton != null) {
					layout.closeController.closeButton.setVisibility(View.VISIBLE);
				}
				player.playerView.setVisibility(View.GONE);
			}
		});
		player.closeListeners.add(new VideoAdPlayer.AdCloseListener() {
			@Override
			public void onClose() {
				activity.backPressEnabled = true;
				layout.adFrame.setVisibility(View.VISIBLE);
				if (layout.closeController.closeButton != null) {
					layout.closeController.closeButton.setVisibility(View.VISIBLE);
				}
				player.release();
				player.playerView.setVisibility(View.GONE);
			}
		});

		player.setFlag("showTimer", true);
		player.setFlag("skippable", true);
		player.setIntOption(1, "skipAfter");
		player.setFlag("soundControl", true);
		player.setFlag("continuous", true);

		player.setContext(contextRef.get());

		RelativeLayout.LayoutParams lp;
		player.playerView.setTag("videoPlayer");
		player.playerView.setBackgroundColor(0xFF000000);
		ColorDrawable draw = new ColorDrawable(0xFF000000);
		if (player.background != null) {
			player.background.setBackgroundDrawable(draw);
		}
		player.play(fileUri, 0.0);
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.rootLayout.addView(player.playerView, lp);
		layout.adFrame.setVisibility(View.INVISIBLE);
		if (layout.closeController.closeButton != null) {
			layout.closeController.closeButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void executeScript(String message, String url) {
		if (!sslErrorReported) {
			JSONObject jso = new JSONObject();
			try {
				jso.put("url", url);
				jso.put("placementId", this.placementId);
				jso.put("adId", this.adMarkup);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Log.e("HtmlAd", "SslError: " + message);
			AdSdk sdk = AdSdk.getInstance();
			String errorMessage = "SslError: " + message;
			String appId = sdk.appId;
			LogRecorder recorder = sdk.logRecorder;
			String logs = ((StringBuffer) recorder.buffer).toString();
			sdk.errorReporter.report(appId, logs, errorMessage, "", jso, 1);
			// clear the collected log once it has been sent
			StringBuffer buffer = (StringBuffer) recorder.buffer;
			if (buffer.length() > 0) {
				buffer.setLength(0);
			}

			this.sslErrorReported = true;
		}

	}
}
