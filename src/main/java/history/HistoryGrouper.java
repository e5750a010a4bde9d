/*
 * Splits history entries into date groups by comparing each entry's last-visit day with the group
 * created just before it. Only adjacent entries merge, so the input should be sorted by visit
 * date. An unsorted list can yield several groups for the same day.
 */
package history;

import io.realm.RealmResults;
import java.util.Iterator;

import it.ixnenex.tdownloader.model.GroupDateHistory;
import it.ixnenex.tdownloader.model.HistoryEntry;

import java.util.ArrayList;
import java.util.Calendar;

public final class HistoryGrouper {
    
    public static HistoryGrouper instance;
    
    // Puts consecutive entries visited on the same calendar day into one group
    public static ArrayList<GroupDateHistory> groupByDate(RealmResults entries) {
        ArrayList<GroupDateHistory> totalHistories = new ArrayList<>();
        // One Calendar is reused for every entry and uses the default time zone, so day boundaries
        // follow the device's zone.
        Calendar calendar = Calendar.getInstance();
        Iterator iterator = entries.iterator();
        while(iterator.hasNext()) {
            HistoryEntry entry = (HistoryEntry) iterator.next();
            calendar.setTime(entry.getLastVisitedDate());
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so a January visit stores month 0 in its group.
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            // The first entry always opens a group.
            if(totalHistories.size() == 0) {
                GroupDateHistory groupDateHistory = new GroupDateHistory();
                groupDateHistory.setDay(day);
                groupDateHistory.setMonth(month);
                groupDateHistory.setYear(year);
                // A group's dateValue is the timestamp of its first entry, which is the newest one
                // when the input is sorted newest first.
                groupDateHistory.setDateValue(entry.getLastVisitedDate());
                groupDateHistory.getDateEntries().add(entry);
                totalHistories.add(groupDateHistory);
            } else {
                // Only the most recent group is compared. For example, visits on 5 March at 10:00,
                // 5 March at 08:00 and 4 March give two groups, holding two entries and one entry.
                GroupDateHistory groupDateHistory = totalHistories.get(totalHistories.size() - 1);
                if(day == groupDateHistory.getDay()
                                && month == groupDateHistory.getMonth()
                                && year == groupDateHistory.getYear()) {
                    groupDateHistory.getDateEntries().add(entry);
                } else {
                    GroupDateHistory g = new GroupDateHistory();
                    g.setDay(day);
                    g.setMonth(month);
                    g.setYear(year);
                    g.setDateValue(entry.getLastVisitedDate());
                    g.getDateEntries().add(entry);
                    totalHistories.add(g);
                }
            }
        }
        // Empty input gives an empty list.
        return totalHistories;
    }
    
}
