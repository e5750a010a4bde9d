/*
 * Each playlist is a Realm record with a string primary key, a display name and an ordered
 * RealmList of PlayListTrackEntry links, filled only through plain setters.
 */
package it.ixnenex.tdownloader.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Realm-stored named playlist, keyed by id.
 */
public class PlayListGroupEntry extends RealmObject implements Serializable {

    @PrimaryKey
    private String id;
    private String namePlayList;

    /**
     * Holds links to PlayListTrackEntry records, each of which is its own Realm object keyed by
     * its own id.
     */
    private RealmList<PlayListTrackEntry> trackEntryList;

    /**
     * No-argument constructor for Realm; every field stays unset until its setter is called.
     */
    public PlayListGroupEntry() {
    }

    public String getId() {
        return id;
    }

    public String getNamePlayList() {
        return namePlayList;
    }

    public RealmList<PlayListTrackEntry> getTrackEntryList() {
        return trackEntryList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNamePlayList(String namePlayList) {
        this.namePlayList = namePlayList;
    }

    public void setTrackEntryList(RealmList<PlayListTrackEntry> trackEntryList) {
        this.trackEntryList = trackEntryList;
    }
}
