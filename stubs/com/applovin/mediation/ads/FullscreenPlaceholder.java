/**
 * Part of the AppLovin MAX stand-in (not served on Maven Central): the full-screen dialog shown
 * for an interstitial or rewarded ad, a coloured "Ad" area with a close button. For a rewarded
 * ad the close button counts down first; closing before the count ends skips the reward.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

final class FullscreenPlaceholder {

    /** What the dialog reports back. */
    interface Callbacks {
        void onShown();

        void onClicked();

        /** The countdown ran out while the dialog was open (never called without one). */
        void onCountdownFinished();

        void onClosed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Dialog dialog;
    private final Button closeButton;
    private final Callbacks callbacks;
    private int secondsLeft;

    private FullscreenPlaceholder(Activity activity, int countdownSeconds, Callbacks callbacks) {
        this.callbacks = callbacks;
        this.secondsLeft = countdownSeconds;

        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);

        TextView label = PlaceholderAd.newAdLabel(activity, 48f);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullscreenPlaceholder.this.callbacks.onClicked();
            }
        });
        root.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        closeButton = new Button(activity);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(closeButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        updateCloseText();

        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacksAndMessages(null);
                FullscreenPlaceholder.this.callbacks.onClosed();
            }
        });
    }

    /** Shows the dialog over the activity; countdownSeconds 0 means no countdown. */
    static FullscreenPlaceholder show(Activity activity, int countdownSeconds, Callbacks callbacks) {
        FullscreenPlaceholder placeholder = new FullscreenPlaceholder(activity, countdownSeconds, callbacks);
        placeholder.dialog.show();
        callbacks.onShown();
        if (countdownSeconds > 0) {
            placeholder.scheduleTick();
        }
        return placeholder;
    }

    /** Closes the dialog if still open. */
    void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void scheduleTick() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                secondsLeft--;
                updateCloseText();
                if (secondsLeft > 0) {
                    scheduleTick();
                } else {
                    callbacks.onCountdownFinished();
                }
            }
        }, 1000L);
    }

    private void updateCloseText() {
        closeButton.setText(secondsLeft > 0 ? "Skip (" + secondsLeft + ")" : "Close");
    }
}
