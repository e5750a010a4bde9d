/*
 * Holds Gson-parsed dialog title and body texts, each a JSON object keyed by upper-case country
 * code, and picks the text for a country, falling back to "EN".
 */
package it.ixnenex.tdownloader.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class BlockedSiteDialogInfo
{
    @Expose
    @SerializedName("title")
    private JsonObject title;
    
    @Expose
    @SerializedName("content")
    private JsonObject content;
    
    /**
     * Looks up the code upper-cased with Locale.ROOT, so "it" reads key "IT". A null or unknown
     * code reads "EN", which must exist or getAsString runs on null.
     */
    public String getContent( String country )
    {
        if ( country == null )
        {
            return content.get( "EN" ).getAsString();
        }
        
        JsonElement getElement = content.get( country.toUpperCase( Locale.ROOT ) );
        if ( getElement != null )
        {
            return getElement.getAsString();
        }
    
        // default language EN
        return content.get( "EN" ).getAsString();
    }
    
    /**
     * Same lookup and "EN" fallback as getContent, applied to title.
     */
    public String getTitle( String country )
    {
        if ( country == null )
        {
            return title.get( "EN" ).getAsString();
        }
    
        JsonElement getElement = title.get( country.toUpperCase( Locale.ROOT ) );
        if ( getElement != null )
        {
            return getElement.getAsString();
        }
    
        // default language EN
        return title.get( "EN" ).getAsString();
    }
}
