/*
 * Lists the history entries of one day, each row showing the entry's title and URL. Tapping a row
 * sets a vertical pop animation on the owning controller and then hands the entry to the
 * controller's target listener. The delete icon asks the controller's presenter to delete the
 * entry, with a callback that carries the entry's index. The listener passed in is cast to
 * HistoryListOneDayViewController in both click handlers, so it must be that type.
 */
package it.ixnenex.tdownloader.historybrowser;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;

import history.EntryCallback;
import history.EntryPresenter;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.HistoryEntry;

import java.util.ArrayList;

public final class HistorySiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; the rows reflect this list, and callers that change it must
     * notify the adapter.
     */
    public final ArrayList<HistoryEntry> histories;
    public final Context context;
    public final LayoutInflater inflater;
    public final HistorySiteListener listener;

    public HistorySiteAdapter(Activity ctx, ArrayList list, HistorySiteListener listener) {
        this.context = ctx;
        this.histories = list;
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Captured by both click handlers, so each row acts on the entry bound at this position
        // when the row was bound.
        HistoryEntry element = histories.get(position);
        // A binding failure, such as a holder of another type, is printed and leaves the row
        // partly filled instead of crashing the list.
        try {
            HistorySiteItemHolder groupHolder = (HistorySiteItemHolder) holder;
            groupHolder.rlRoot.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HistoryListOneDayViewController controller =
                                    (HistoryListOneDayViewController) HistorySiteAdapter.this.listener;
                            // Set before onEntryClick, so the handler is in place when the entry is
                            // opened.
                            controller.overridePopHandler(new VerticalChangeHandler());
                            controller.targetListener.onEntryClick(element);
                        }
                    }
            );

            groupHolder.tvTitle.setText(element.getTitle());
            groupHolder.tvUrl.setText(element.getUrl());

            groupHolder.ivDelete.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HistoryListOneDayViewController controller =
                                    (HistoryListOneDayViewController) HistorySiteAdapter.this.listener;
                            // The delete path reads the controller's own entries list rather than
                            // histories when working out the row's position.
                            ArrayList<HistoryEntry> entries = controller.entries;
                            Object[] args = new Object[]{element};
                            // indexOf matches by equals; if the entry is not in the controller's
                            // list this yields -1, and that value is what the callback receives.
                            int index = entries.indexOf(element);
                            EntryPresenter presenter = (EntryPresenter) controller.presenter;
                            // The callback is built with the presenter and the index; the deletion
                            // itself runs through the presenter's deleteSource with the entry as
                            // its only argument.
                            EntryCallback callback = new EntryCallback(presenter, index);
                            presenter.deleteSource.execute(callback, args);
                        }
                    }
            );

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int holderViewType = HistorySiteItemHolder.viewType;
        // attachToRoot is false because RecyclerView attaches rows itself; the parent gives the
        // row its layout params.
        ViewGroup itemView = (ViewGroup) this.inflater.inflate(R.layout.history_site_item_layout, parent, false);
        HistorySiteItemHolder vh = new HistorySiteItemHolder(itemView);
        // Fills the holder's annotated view fields from the inflated row before it is handed to
        // RecyclerView.
        ButterKnife.bind(vh, itemView);
        return vh;
    }


    public interface HistorySiteListener {
    }
}
