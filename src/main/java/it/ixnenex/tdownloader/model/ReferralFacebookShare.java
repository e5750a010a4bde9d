/*
 * Holds the localized text and banner URL that Gson fills from JSON objects keyed by upper-case
 * language codes. Each getter looks up the requested language and falls back to the "EN" entry
 * when the language is null or has no entry.
 */
package it.ixnenex.tdownloader.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralFacebookShare {

    /**
     * Each of the three fields maps a language code to a string, for example {"EN": "...", "IT":
     * "..."}.
     */
    @SerializedName("title")
    @Expose
    private JsonObject title;
    @SerializedName("description")
    @Expose
    private JsonObject description;
    @SerializedName("urlbanner")
    @Expose
    private JsonObject urlbanner;

    /**
     * Upper-cases lang before the lookup, so "it" reads the "IT" key. A null lang or a missing key
     * both return the "EN" value.
     */
    public String getDescription(String lang) {
        if(lang==null){
            return description.get("EN").getAsString();
        }else{
            JsonElement locLang=description.get(lang.toUpperCase());
            if(locLang!=null){
                return locLang.getAsString();
            }else{
                return description.get("EN").getAsString();
            }
        }
    }

    /**
     * Uses the same lookup and "EN" fallback as getDescription, applied to the title object.
     */
    public String getTitle(String lang) {
        if(lang==null){
            return title.get("EN").getAsString();
        }else{
            JsonElement locLang=title.get(lang.toUpperCase());
            if(locLang!=null){
                return locLang.getAsString();
            }else{
                return title.get("EN").getAsString();
            }
        }
    }

    /**
     * Uses the same lookup and "EN" fallback, applied to the banner URL object.
     */
    public String getUrlStringBanner(String lang) {
        if(lang==null){
            return urlbanner.get("EN").getAsString();
        }else{
            JsonElement locLang=urlbanner.get(lang.toUpperCase());
            if(locLang!=null){
                return locLang.getAsString();
            }else{
                return urlbanner.get("EN").getAsString();
            }
        }
    }
}
