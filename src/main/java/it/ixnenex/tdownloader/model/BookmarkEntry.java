/*
 * Realm-persisted bookmark of a page URL and its title. The public getters and setters go through
 * the realmGet$/realmSet$ accessors, which a Realm proxy subclass can override to use stored data.
 */
package it.ixnenex.tdownloader.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class BookmarkEntry extends RealmObject
{
    /**
     * Primary key, so a Realm holds at most one bookmark per URL.
     */
    @PrimaryKey
    private String url;
    private String title;
    
    
    /**
     * Only a Realm proxy instance gets its object context injected; a plain new BookmarkEntry
     * skips it.
     */
    public BookmarkEntry()
    {
        if ( this instanceof RealmObjectProxy )
        {
            ( (RealmObjectProxy) this ).realm$injectObjectContext();
        }
    }
    
    public String getTitle()
    {
        return this.realmGet$title();
    }
    
    public String getUrl()
    {
        return this.realmGet$url();
    }
    
    public void setTitle( String title )
    {
        this.realmSet$title( title );
    }
    
    public void setUrl( String url )
    {
        this.realmSet$url( url );
    }
    
    public String realmGet$title()
    {
        return this.title;
    }
    
    public String realmGet$url()
    {
        return this.url;
    }
    
    public void realmSet$title( String title )
    {
        this.title = title;
    }
    
    public void realmSet$url( String url )
    {
        this.url = url;
    }
}
