package it.ixnenex.tdownloader.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the config's "customJavascriptRules": a URL-encoded site pattern, the script injected
 * on matching pages, the user agent used there, and whether (or for which countries) the site is
 * blocked with a dialog. The JSON keys are the field names.
 */
public class JavascriptCustomInject
{
    @Expose
    @SerializedName("pattern")
    private String pattern;

    @Expose
    @SerializedName("url")
    private String url;

    /**
     * User agent the browser uses on pages matching the pattern; null or empty keeps the default.
     */
    @Expose
    @SerializedName("userAgent")
    private String userAgent;

    @Expose
    @SerializedName("blocked")
    private boolean blocked;

    /**
     * Upper-case country codes allowed to open the site; null or empty means no restriction.
     */
    @Expose
    @SerializedName("allowedCountries")
    private List<String> allowedCountries;

    @Expose
    @SerializedName("blockedDialog")
    private BlockedSiteDialogInfo blockedDialog;

    public String getPattern()
    {
        return pattern;
    }

    public String getUrl()
    {
        return url;
    }

    public String getUserAgent()
    {
        return userAgent;
    }

    public boolean isBlocked()
    {
        return blocked;
    }

    public List<String> getAllowedCountries()
    {
        return allowedCountries;
    }

    public BlockedSiteDialogInfo getBlockedDialog()
    {
        return blockedDialog;
    }
}
