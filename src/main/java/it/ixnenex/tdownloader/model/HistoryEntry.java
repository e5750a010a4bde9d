/*
 * Realm-persisted browser history row for one URL on one day: the URL and page title, the calendar
 * day as separate year, month and day ints, and the last visit as a Date and a long timestamp. The
 * static createId builds a key from the URL and the day, so the same URL and day always give the
 * same key and thus the same row. Accessors forward to realmGet$/realmSet$ as in the other Realm
 * models here.
 */
package it.ixnenex.tdownloader.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class HistoryEntry extends RealmObject
{
    /**
     * Nothing ties this key to the url, year, month and day fields; they match only if the caller
     * sets them from the same values passed to createId.
     */
    @PrimaryKey
    private String idUrlData;
    private int    day;
    private int    month;
    private int    year;
    private String url;
    private String title;
    private Date   lastVisitedDate;
    /**
     * lastVisitedDate and lastvisitedTimeStamp are set separately and are not kept in step by this
     * class.
     */
    private long   lastvisitedTimeStamp;
    
    
    /**
     * Injects the object context only for a Realm proxy; plain construction skips it.
     */
    public HistoryEntry()
    {
        if ( this instanceof RealmObjectProxy )
        {
            ( (RealmObjectProxy) this ).realm$injectObjectContext();
        }
    }
    
    /**
     * Joins url, y, m and d with underscores and no zero padding, so createId("x.com", 1, 2, 3)
     * gives "x.com_1_2_3". Month 1 day 12 gives "_1_12" and month 11 day 2 gives "_11_2", kept
     * apart by the separator. A null url throws NullPointerException from concat.
     */
    public static String createId( String url, int y, int m, int d )
    {
        return (url.concat( "_" ).concat( String.valueOf( y ) ).concat( "_" ).concat( String.valueOf( m ).concat( "_" ).concat( String.valueOf( d ) ) ));
    }
    
    public int getDay()
    {
        return this.realmGet$day();
    }
    
    public String getIdUrlData()
    {
        return this.realmGet$idUrlData();
    }
    
    public Date getLastVisitedDate()
    {
        return this.realmGet$lastVisitedDate();
    }
    
    public long getLastvisitedTimeStamp()
    {
        return this.realmGet$lastvisitedTimeStamp();
    }
    
    public int getMonth()
    {
        return this.realmGet$month();
    }
    
    public String getTitle()
    {
        return this.realmGet$title();
    }
    
    public String getUrl()
    {
        return this.realmGet$url();
    }
    
    public int getYear()
    {
        return this.realmGet$year();
    }
    
    public void setDay( int day )
    {
        this.realmSet$day( day );
    }
    
    public void setIdUrlData( String idUrlData )
    {
        this.realmSet$idUrlData( idUrlData );
    }
    
    public void setLastVisitedDate( Date lastVisitedDate )
    {
        this.realmSet$lastVisitedDate( lastVisitedDate );
    }
    
    public void setLastvisitedTimeStamp( long lastvisitedTimeStamp )
    {
        this.realmSet$lastvisitedTimeStamp( lastvisitedTimeStamp );
    }
    
    public void setMonth( int month )
    {
        this.realmSet$month( month );
    }
    
    public void setTitle( String title )
    {
        this.realmSet$title( title );
    }
    
    public void setUrl( String url )
    {
        this.realmSet$url( url );
    }
    
    public void setYear( int year )
    {
        this.realmSet$year( year );
    }
    
    public int realmGet$day()
    {
        return this.day;
    }
    
    public String realmGet$idUrlData()
    {
        return this.idUrlData;
    }
    
    public Date realmGet$lastVisitedDate()
    {
        return this.lastVisitedDate;
    }
    
    public long realmGet$lastvisitedTimeStamp()
    {
        return this.lastvisitedTimeStamp;
    }
    
    public int realmGet$month()
    {
        return this.month;
    }
    
    public String realmGet$title()
    {
        return this.title;
    }
    
    public String realmGet$url()
    {
        return this.url;
    }
    
    public int realmGet$year()
    {
        return this.year;
    }
    
    public void realmSet$day( int day )
    {
        this.day = day;
    }
    
    public void realmSet$idUrlData( String idUrlData )
    {
        this.idUrlData = idUrlData;
    }
    
    public void realmSet$lastVisitedDate( Date lastVisitedDate )
    {
        this.lastVisitedDate = lastVisitedDate;
    }
    
    public void realmSet$lastvisitedTimeStamp( long lastvisitedTimeStamp )
    {
        this.lastvisitedTimeStamp = lastvisitedTimeStamp;
    }
    
    public void realmSet$month( int month )
    {
        this.month = month;
    }
    
    public void realmSet$title( String title )
    {
        this.title = title;
    }
    
    public void realmSet$url( String url )
    {
        this.url = url;
    }
    
    public void realmSet$year( int year )
    {
        this.year = year;
    }
}
