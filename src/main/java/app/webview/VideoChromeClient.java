/*
 * Shows full-screen custom views, such as HTML5 video, from a web view inside a host container. It
 * also answers JavaScript prompts that carry a marker prefix by calling a matching method on a
 * bridge object. onShowCustomView adds the view, may lock the orientation and hooks MediaPlayer
 * callbacks to a focused VideoView. onHideCustomView, which playback completion also reaches,
 * reverses those steps. customViewShown guards the hide path, and other classes read it before
 * calling onHideCustomView.
 */
package app.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import app.tasks.OverlayView.OverlayViewListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    public VideoListener listener;
    public boolean customViewShown;
    public WebChromeClient.CustomViewCallback customViewCallback;

    public View loadingView;
    public FrameLayout customView;
    public ViewGroup contentContainer;

    public VideoView videoView;
    public SurveyWebView webView;
    public boolean bridgeEnabled;

    public Object bridgeTarget;
    public String promptPrefix;

    public WeakReference<Activity> activityRef;

    /**
     * A savedOrientation of -2 turns orientation handling off, and any other value is restored on
     * hide. A backgroundColor of -1 keeps the custom view's own background.
     */
    public int savedOrientation;
    public int backgroundColor;

    public VideoChromeClient() {
        this.savedOrientation = -2;
        this.bridgeEnabled = false;
        this.backgroundColor = -1;
    }

    /**
     * Leaves every field at its Java default, so savedOrientation and backgroundColor start at 0
     * instead of -2 and -1.
     */
    public VideoChromeClient(int ignored) {
    }

    @Override
    public View getVideoLoadingProgressView() {
        // When a loading view is set, it is made visible and the page is told to play video before
        // it is returned. Otherwise the platform default is used.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            if (webView != null) {
                webView.loadUrl("javascript:Pollfish.mobile.interface.playVideo();");
            }
            return this.loadingView;

        } else {
            return super.getVideoLoadingProgressView();
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A view that is not a FrameLayout is ignored, which leaves customViewShown false.
        if (view instanceof FrameLayout) {

            FrameLayout frame = (FrameLayout) view;
            View focusedChild = frame.getFocusedChild();

            this.customViewShown = true;
            this.customView = frame;
            this.customViewCallback = callback;

            if (backgroundColor != -1) {
                try {
                    frame.setBackgroundColor(backgroundColor);
                } catch (Exception e) {
                    // Ignore
                }
            }

            // contentContainer must be set before any custom view is shown, or this throws
            // NullPointerException.
            this.contentContainer.addView(customView,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            customView.setFocusable(true);
            customView.setFocusableInTouchMode(true);
            customView.bringToFront();
            customView.requestFocus();

            // The orientation is locked only if the weak reference still holds an activity.
            if (savedOrientation != -2) {
                Activity activity = activityRef != null ? activityRef.get() : null;
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                }
            }

            // A VideoView child routes its prepared, completion and error events here. onPrepared
            // then hides the loading view, and onCompletion closes the custom view.
            if (focusedChild instanceof VideoView) {
                videoView = (VideoView) focusedChild;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            } else {
                if (focusedChild != null) {
                    focusedChild.bringToFront();
                    focusedChild.requestFocus();
                }

                if (webView != null) {
                    WebSettings webSettings = webView.getSettings();
                    if (webSettings.getJavaScriptEnabled() && focusedChild instanceof SurfaceView) {

                    }
                }
            }

            // The listener is cast to OverlayViewListener, so any other VideoListener
            // implementation throws ClassCastException here.
            if (this.listener != null) {
                ((OverlayViewListener) this.listener).setVideoVisible(true);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        this.onShowCustomView(view, callback);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.onHideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHideCustomView() {
        // The orientation is restored before the shown check, so this also runs when no custom
        // view is attached.
        if (savedOrientation != -2) {
            Activity activity = activityRef != null ? activityRef.get() : null;
            if (activity != null) {
                activity.setRequestedOrientation(savedOrientation);
            }
        }
        if (customViewShown) {

            if (videoView != null) {
                videoView.pause();
                videoView.stopPlayback();
                videoView.suspend();
            }

            this.contentContainer.removeView(this.customView);
            this.contentContainer.requestFocus();

            // onCustomViewHidden is skipped when the callback's class name contains .chromium.
            if (this.customViewCallback != null && !this.customViewCallback.getClass().getName().contains(".chromium.")) {
                this.customViewCallback.onCustomViewHidden();
            }

            // Clearing this state makes a repeated hide call do nothing except restore the
            // orientation.
            this.customViewShown = false;
            this.customView = null;
            this.customViewCallback = null;

            if (this.listener != null) {
                ((OverlayViewListener) this.listener).setVideoVisible(false);
            }
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        // Handled only when the bridge is enabled and the message starts with promptPrefix. The
        // rest of the message must be a JSON object with a name string and an args array.
        if (this.bridgeEnabled && !TextUtils.isEmpty(message) && message.startsWith(this.promptPrefix)) {
            try {
                String data = message.substring(this.promptPrefix.length());
                final JSONObject jsonObj = new JSONObject(data);
                final String name = jsonObj.getString("name");

                Class<?> bridgeClass = bridgeTarget.getClass();

                // Methods are matched by name only. The first public match from getMethods,
                // skipping those declared by Object, is invoked.
                for (Method method : bridgeClass.getMethods()) {

                    if (method.getDeclaringClass() != Object.class && method.getName().equals(name)) {
                        JSONArray inputs = jsonObj.getJSONArray("args");
                        final Object[] args = new Object[inputs.length()];

                        for (int i = 0; i < inputs.length(); i++) {
                            // Each argument is passed as its string form; for example, the JSON
                            // number 3 becomes "3". Parameters that are not String make invoke
                            // throw IllegalArgumentException.
                            args[i] = inputs.get(i).toString();
                        }

                        Object returnObj = method.invoke(bridgeTarget, args);

                        JSONObject resultJson = new JSONObject();
                        // A null return removes the key, so the page then receives {}.
                        resultJson.put("result", returnObj);

                        result.confirm(resultJson.toString());

                        return true;
                    }
                }

            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException | JSONException e) {
                // answer the prompt so the bridge call does not fall through to the default dialog
                result.cancel();
                return true;
            }
        }

        // Prompts that lack the prefix, or that name no matching method, return false and are left
        // to the web view's default handling.
        return false;
    }

    public interface VideoListener {

    }

}
