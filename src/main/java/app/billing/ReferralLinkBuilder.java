/*
 * Builds the referral share URL for a user id. A template from the app config has its placeholders
 * filled, and a share title, description and banner are appended as query parameters. A null
 * template or any exception gives a fixed fallback link that carries the same id.
 */
package app.billing;

import android.content.Context;

import it.ixnenex.tdownloader.ConfigAppManager;
import it.ixnenex.tdownloader.model.ConfigAppData;

import java.util.Locale;

import app.consent.ErrorLogger;

public final class ReferralLinkBuilder {
    /**
     * Holds the first context passed to getInstance; buildReferralLink is static and does not use
     * it.
     */
    public static ReferralLinkBuilder instance = null;
    public Context context;
    public static ReferralLinkBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new ReferralLinkBuilder();
            instance.context = context;
        }
        return instance;
    }

    public static String buildReferralLink(String uuid) {
        String requestLink;
        try {
            ConfigAppData config = ConfigAppManager.getInstance().config;
            String referralLinkWithPlaceholders;
            // With no config the template becomes empty, so the later getReferralFacebookShare
            // call on the null config throws, and the catch returns the fallback link.
            if (config != null)
                referralLinkWithPlaceholders = config.getReferralLinkWithPlaceholders();
            else
                referralLinkWithPlaceholders = "";
            if (referralLinkWithPlaceholders != null) {
                requestLink = referralLinkWithPlaceholders
                        .replaceAll("###APPID###", "sampleapp.example")
                        .replace("###STARTURL###", "sharelinks.example")
                        .replace("###USERUUID###", uuid);
                // Share texts are picked by the device language code, for example "it" for an
                // Italian locale.
                String currentLanguage = Locale.getDefault().getLanguage();
                String title = ConfigAppManager.getInstance().config.getReferralFacebookShare().getTitle(currentLanguage);
                String description = ConfigAppManager.getInstance().config.getReferralFacebookShare().getDescription(currentLanguage);
                String urlStringBanner = ConfigAppManager.getInstance().config.getReferralFacebookShare().getUrlStringBanner(currentLanguage);
                // Values are appended as they are; for example, title T and description D add
                // "&st=T&sd=D&si=" followed by the banner URL.
                requestLink = requestLink.concat("&st=").concat(title).concat("&sd=").concat(description).concat("&si=")
                        .concat(urlStringBanner);
            } else
                requestLink = "https://sharelinks.example/?link=https://sampleapp.example/?invitedby=" + uuid
                        + "&apn=sampleapp.example&dfl=https://play.google.com/store/apps/details?id=sampleapp.example";
        } catch (Exception e) {
            ErrorLogger.logException(e);
            requestLink = "https://sharelinks.example/?link=https://sampleapp.example/?invitedby=" + uuid
                    + "&apn=sampleapp.example&dfl=https://play.google.com/store/apps/details?id=sampleapp.example";
        }

        return requestLink;
    }
}
