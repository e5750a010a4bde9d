package it.ixnenex.tdownloader.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * One day of browsing history: the calendar day, month (January is 0) and year, the date shown for
 * the group, and the entries visited that day. dateEntries starts empty and is filled in place.
 */
public class GroupDateHistory {

    private int day;
    private int month;
    private int year;
    private Date dateValue;
    private final ArrayList<HistoryEntry> dateEntries = new ArrayList<>();

    public GroupDateHistory() {
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public Date getDateValue() {
        return dateValue;
    }

    public ArrayList<HistoryEntry> getDateEntries() {
        return dateEntries;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }
}
