/*
 * Handles key events on the survey web view. On key down, Enter tells the page to drop focus. On
 * key down, Back closes a shown custom view; with none shown, it clears the overlay's closing
 * flag, runs a state task and tells the page to drop focus. Back on key up is consumed too, and so
 * are actions 3 and 6, which also send the lose-focus call; other events return false.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.tasks.OverlayView;
import app.tasks.OverlayView.OverlayViewHost;
import app.tasks.TrySetStateTask;

import overlay.DeviceHelpers;

public final class WebViewKeyListener implements View.OnKeyListener {

    public final SurveyWebView webView;

    public WebViewKeyListener(SurveyWebView sw) {
        this.webView = sw;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // post runs the page call on the view's thread after this key event has returned.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
                    }
                });
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                VideoChromeClient cc = webView.chromeClient;

                if (cc != null && cc.customViewShown) {
                    // The hide is posted to the main looper and the shown state is checked again
                    // there, since it can change before the runnable runs.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                VideoChromeClient cc = webView.chromeClient;
                                if (cc != null && cc.customViewShown) {
                                    cc.onHideCustomView();
                                }
                            } catch (Exception exc) {
                                // Ignore
                            }
                        }
                    });

                } else {

                    // host must be an OverlayViewHost, or this cast throws ClassCastException.
                    final OverlayViewHost owner = (OverlayViewHost) webView.host;
                    final OverlayView overlay = owner.overlayView;

                    overlay.closing = false;

                    TrySetStateTask setStateTask = new TrySetStateTask(owner);

                    // The task runs only while the overlay has an activity. activityOf is called
                    // twice, once for the check and once for the context.
                    if (OverlayView.activityOf(overlay) != null) {
                        DeviceHelpers.runTask(OverlayView.activityOf(overlay).getApplicationContext(), setStateTask);
                    }

                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
                        }
                    });
                }
                return true;
            }
        } else if (event.getAction() == 3 || event.getAction() == 6) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
                }
            });
            return true;

        } else if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return false;
    }
}
