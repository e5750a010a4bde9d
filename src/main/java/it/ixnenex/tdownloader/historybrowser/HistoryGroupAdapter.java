/*
 * Shows one row per date group of history entries, each with its date and a plural-aware count of
 * that day's entries. onCreateViewHolder inflates and binds a HistoryItemHolder, and
 * onBindViewHolder fills it from the group at the same position in the groups list. Tapping the
 * row or its details icon passes that group to the listener so it can open that day's history.
 */
package it.ixnenex.tdownloader.historybrowser;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.GroupDateHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class HistoryGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so the rows always reflect this list; whoever changes it must
     * notify the adapter for RecyclerView to redraw.
     */
    public final ArrayList<GroupDateHistory> groups;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Must be a HistoryGroupsListViewController at run time, because both click handlers cast it
     * to that type before calling openDayHistory.
     */
    public final HistoryGroupListener listener;

    public HistoryGroupAdapter(Activity ctx, ArrayList list, HistoryGroupListener listener) {
        this.context = ctx;
        this.groups = list;
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Captured as final so each row's click handlers open the group bound at this position
        // when the row was bound.
        final GroupDateHistory group = this.groups.get(position);
        // A failure while binding, such as a holder of another type, is printed and leaves the row
        // partly filled instead of crashing the list.
        try {
            HistoryItemHolder groupHolder = (HistoryItemHolder) holder;

            groupHolder.rlRoot.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HistoryGroupsListViewController) HistoryGroupAdapter.this.listener).openDayHistory(group);
                        }
                    }
            );

            // The slashes are swapped for spaces on the next steps, so the text reads as day, full
            // month name and four-digit year separated by spaces, in the device's language.
            SimpleDateFormat format = new SimpleDateFormat("d/MMMM/yyyy", Locale.getDefault());
            String date = format.format(group.getDateValue());
            date = date.replace("/", " ");
            groupHolder.tvGroupData.setText(date);
            // The count is passed twice: once to choose the plural form and once as the format
            // argument that fills in the number.
            String message = context.getResources()
                    .getQuantityString(R.plurals.numberOfHistoryElements, group.getDateEntries().size(), group.getDateEntries().size()
                    );

            groupHolder.tvGroupDataItemsCount.setText(message);

            groupHolder.ivDetails.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HistoryGroupsListViewController) HistoryGroupAdapter.this.listener).openDayHistory(group);
                        }
                    }
            );

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int holderViewType = HistoryItemHolder.viewType;
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is still
        // passed so the row's root layout params take effect.
        ViewGroup itemView = (ViewGroup) this.inflater.inflate(R.layout.history_item_layout, parent, false);
        HistoryItemHolder vh = new HistoryItemHolder(itemView);
        // Fills the holder's annotated view fields from the inflated row before it is handed to
        // RecyclerView.
        ButterKnife.bind(vh, itemView);
        return vh;
    }

    public interface HistoryGroupListener {
    }
}
