/**
 * Part of the AppLovin MAX stand-in (not served on Maven Central): the placeholder ad handed to
 * listeners, its error and reward values, and the plain "Ad" view shown in place of a creative.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

final class PlaceholderAd implements MaxAd {

    /** Background of the placeholder view. */
    static final int PLACEHOLDER_COLOR = Color.rgb(0x3F, 0x51, 0xB5);

    private final String adUnitId;

    PlaceholderAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", network=placeholder}";
    }

    /** A coloured view with the word "Ad" in its middle. */
    static TextView newAdLabel(Context context, float textSizeSp) {
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(textSizeSp);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(PLACEHOLDER_COLOR);
        return label;
    }

    /** An error with a code and a message. */
    static final class Error implements MaxError {
        /** The ad was not ready when asked to show. */
        static final int NOT_READY = -24;
        /** The activity to show in is gone. */
        static final int NO_ACTIVITY = -5601;

        private final int code;
        private final String message;

        Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "MaxError{code=" + code + ", message=\"" + message + "\"}";
        }
    }

    /** A reward with a label and an amount. */
    static final class Reward implements MaxReward {
        private final String label;
        private final int amount;

        Reward(String label, int amount) {
            this.label = label;
            this.amount = amount;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public int getAmount() {
            return amount;
        }

        @Override
        public String toString() {
            return "MaxReward{amount=" + amount + ", label=" + label + "}";
        }
    }
}
