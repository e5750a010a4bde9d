/*
 * Maps the app's remote configuration JSON onto fields through Gson, each field bound to a JSON
 * key by @SerializedName and marked @Expose. Scalar keys fill ints and strings, while nested
 * objects fill DomainsCheckRules, ReferralFacebookShare and a list of JavascriptCustomInject.
 * Callers read values through getters. Most fields also have setters, so code can override them
 * after parsing.
 */
package it.ixnenex.tdownloader.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//contiene i dati di configurazione dell'app.
//il parser json è gson
public class ConfigAppData
{
    /**
     * A key missing from the JSON leaves the int fields at 0 and the object fields at null, so
     * readers must cope with both.
     */
    @Expose
    @SerializedName("minVersionAppEnabled")
    private int minVersionAppEnabled;
    
    @Expose
    @SerializedName("domainsAvoidCheckDetection")
    private DomainsCheckRules domainsAvoidCheckDetection;
    
    @Expose
    @SerializedName("userAgentDesktop")
    private String userAgentDesktop;
    
    @Expose
    @SerializedName("userAgentMobile")
    private String userAgentMobile;
    
    /**
     * This field and additionalPatternBlockSite have no setter, so only Gson parsing fills them.
     */
    @Expose
    @SerializedName("enableMediaSourceScript")
    private String enableMediaSourceScript;
    
    @Expose
    @SerializedName("additionalPatternBlockSite")
    private String additionalPatternBlockSite;
    
    @Expose
    @SerializedName("referralFacebookShare")
    private ReferralFacebookShare referralFacebookShare;
    
    /**
     * Both intervals are in minutes as read from JSON; nothing here converts units or rejects
     * negatives.
     */
    @Expose
    @SerializedName("minTimeInMinutesBetweenReferralReminder")
    private int minTimeInMinutesBetweenReferralReminder;
    
    @Expose
    @SerializedName("minTimeInMinutesBetweenInterstitial")
    private int minTimeInMinutesBetweenInterstitial;
    
    @Expose
    @SerializedName("referralLinkWithPlaceholders")
    private String referralLinkWithPlaceholders;
    
    /**
     * The JSON keys here differ from the field names, so renaming a field keeps the mapping, but
     * changing a key needs the annotation changed.
     */
    @Expose
    @SerializedName("webViewJavascriptUrl")
    private String urlJavascriptHandleFrames;
    
    @Expose
    @SerializedName("mediaDetectJavascriptUrl")
    private String urlJavascriptHandleMedia;
    
    /**
     * Explicitly null, and it stays null when the JSON lacks customJavascriptRules, rather than
     * becoming an empty list.
     */
    @Expose
    @SerializedName("customJavascriptRules")
    private List<JavascriptCustomInject> javascriptCustomInject = null;
    
    @Expose
    @SerializedName("welcomeSite")
    private String                       welcomeSite;
    
    /**
     * Returns the raw pattern string; nothing here compiles or validates it.
     */
    public String getAdditionalPatternBlockSite()
    {
        return additionalPatternBlockSite;
    }
    
    public DomainsCheckRules getDomainsAvoidCheckDetection()
    {
        return domainsAvoidCheckDetection;
    }
    
    public String getEnableMediaSourceScript()
    {
        return enableMediaSourceScript;
    }
    
    /**
     * Returns the stored list reference, not a copy.
     */
    public List<JavascriptCustomInject> getJavascriptCustomInject()
    {
        return javascriptCustomInject;
    }
    
    public int getMinTimeInMinutesBetweenInterstitial()
    {
        return minTimeInMinutesBetweenInterstitial;
    }
    
    public int getMinTimeInMinutesBetweenReferralReminder()
    {
        return minTimeInMinutesBetweenReferralReminder;
    }
    
    public int getMinVersionAppEnabled()
    {
        return minVersionAppEnabled;
    }
    
    public ReferralFacebookShare getReferralFacebookShare()
    {
        return referralFacebookShare;
    }
    
    public String getReferralLinkWithPlaceholders()
    {
        return referralLinkWithPlaceholders;
    }
    
    public String getUrlJavascriptHandleFrames()
    {
        return urlJavascriptHandleFrames;
    }
    
    public String getUrlJavascriptHandleMedia()
    {
        return urlJavascriptHandleMedia;
    }
    
    /**
     * User agent strings are returned as parsed, null if absent.
     */
    public String getUserAgentDesktop()
    {
        return userAgentDesktop;
    }
    
    public String getUserAgentMobile()
    {
        return userAgentMobile;
    }
    
    public String getWelcomeSite()
    {
        return welcomeSite;
    }
    
    public void setDomainsAvoidCheckDetection( DomainsCheckRules domainsAvoidCheckDetection )
    {
        this.domainsAvoidCheckDetection = domainsAvoidCheckDetection;
    }
    
    /**
     * Stores the given reference, null included.
     */
    public void setJavascriptCustomInject( List<JavascriptCustomInject> javascriptCustomInject )
    {
        this.javascriptCustomInject = javascriptCustomInject;
    }
    
    public void setMinTimeInMinutesBetweenInterstitial( int minTimeInMinutesBetweenInterstitial )
    {
        this.minTimeInMinutesBetweenInterstitial = minTimeInMinutesBetweenInterstitial;
    }
    
    public void setMinTimeInMinutesBetweenReferralReminder( int minTimeInMinutesBetweenReferralReminder )
    {
        this.minTimeInMinutesBetweenReferralReminder = minTimeInMinutesBetweenReferralReminder;
    }
    
    /**
     * Overwrites the value parsed from JSON; nothing here checks it against the running version.
     */
    public void setMinVersionAppEnabled( int minVersionAppEnabled )
    {
        this.minVersionAppEnabled = minVersionAppEnabled;
    }
    
    public void setReferralFacebookShare( ReferralFacebookShare referralFacebookShare )
    {
        this.referralFacebookShare = referralFacebookShare;
    }
    
    public void setReferralLinkWithPlaceholders( String referralLinkWithPlaceholders )
    {
        this.referralLinkWithPlaceholders = referralLinkWithPlaceholders;
    }
    
    public void setUrlJavascriptHandleFrames( String urlJavascriptHandleFrames )
    {
        this.urlJavascriptHandleFrames = urlJavascriptHandleFrames;
    }
    
    public void setUrlJavascriptHandleMedia( String urlJavascriptHandleMedia )
    {
        this.urlJavascriptHandleMedia = urlJavascriptHandleMedia;
    }
    
    public void setUserAgentDesktop( String userAgentDesktop )
    {
        this.userAgentDesktop = userAgentDesktop;
    }
    
    public void setUserAgentMobile( String userAgentMobile )
    {
        this.userAgentMobile = userAgentMobile;
    }
    
    public void setWelcomeSite( String welcomeSite )
    {
        this.welcomeSite = welcomeSite;
    }
    
    /**
     * Non-static inner class, so creating one with new needs an enclosing ConfigAppData instance.
     * It holds two string lists read from the domainsAvoidCheckDetection object.
     */
    public class DomainsCheckRules
    {
        private List<String> host;
        private List<String> sld;
        
        /**
         * Both getters return null when the JSON object omitted the key.
         */
        public List<String> getHost()
        {
            return host;
        }
        
        public List<String> getSld()
        {
            return sld;
        }
        
        public void setHost( List<String> host )
        {
            this.host = host;
        }
        
        public void setSld( List<String> sld )
        {
            this.sld = sld;
        }
    }
}
