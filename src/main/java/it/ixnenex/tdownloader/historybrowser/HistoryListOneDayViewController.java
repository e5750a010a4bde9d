/*
 * Shows the history entries of a single day, titled with that date in the device's long date
 * format. The constructor builds a RequestFactory and a DeleteHistorySource over the shared
 * HistoryGrouper, and createPresenter passes both to an EntryPresenter. On attach, the presenter's
 * repository runs with the year, month and day. Results come back through showEntries,
 * showLoadError, showDeleteError or notifyItemRemoved. The date fields are saved to and restored
 * from the same bundle keys the group list uses when opening this screen.
 */
package it.ixnenex.tdownloader.historybrowser;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.bookmark.RequestFactory;

import history.DeleteHistorySource;
import history.EntryPresenter;
import history.EntryView;
import history.GroupListCallback;
import history.HistoryGrouper;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.HistoryEntry;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class HistoryListOneDayViewController extends BaseController implements HistorySiteAdapter.HistorySiteListener, EntryView {

    @BindView(R.id.tv_day_history)
    TextView tvDayHistory;
    @BindView(R.id.iv_close_history)
    ImageView ivCloseHistory;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @BindView(R.id.rv_history_day)
    RecyclerView rvHistoryDay;

    public HistorySiteAdapter entriesAdapter;
    public ArrayList<HistoryEntry> entries;

    /**
     * Target controller cast on each attach; it is null when no target was set.
     */
    public HistoryEntryListener targetListener;

    /**
     * Date shown and queried. The opener sets it right after construction, and saved state
     * restores it; otherwise each part stays 0.
     */
    public int year;
    public int month;
    public int day;

    public RequestFactory loadPresenter;

    public DeleteHistorySource deleteSource;

    public HistoryListOneDayViewController() {
        this((Bundle) null);
        Log.d("HistoryDay", "empty constructor");
    }

    /**
     * Contract the target controller must satisfy, because onAttach casts the target to this type.
     */
    public interface HistoryEntryListener {
        void onEntryClick(HistoryEntry entry);
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.history_detais_day_layout, container, false);

        ButterKnife.bind(this, view);
        tintStatusBar(R.color.browser_primary_dark, view);

        // Fresh list shared with the adapter, so later updates mutate it in place.
        entries = new ArrayList<>();
        entriesAdapter = new HistorySiteAdapter(getActivity(), entries, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        rvHistoryDay.setLayoutManager(manager);
        rvHistoryDay.setItemAnimator(new DefaultItemAnimator());
        rvHistoryDay.setAdapter(entriesAdapter);

        ivCloseHistory.setOnClickListener(v -> {
            getRouter().popCurrentController();
        });
        // The listener makes the root clickable, so taps on empty space stay on this screen.
        rlRoot.setOnClickListener(new DayRootClickListener());

        // Starts from now and overwrites only year, month and day. Calendar.MONTH counts from 0,
        // so month 0 shows January. The default lenient calendar rolls over out-of-range days; for
        // example, month 3 with day 31 becomes May 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        tvDayHistory.setText(DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(calendar.getTime()));

        return view;
    }

    @Override
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);
        EntryPresenter entryPresenter = (EntryPresenter) presenter;
        // Passes the date as three boxed Integers in year, month, day order. GroupListCallback
        // feeds the results back to the presenter.
        entryPresenter.repository.execute(new GroupListCallback(entryPresenter), new Object[]{year, month, day});
        // Throws ClassCastException if a target is set but does not implement
        // HistoryEntryListener.
        targetListener = (HistoryEntryListener) getTargetController();
    }

    @Override
    public final void onDetach(@NonNull View view) {
        super.onDetach(view);
    }

    @Override
    public final void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
        // Uses the sources built in the constructor.
        return new EntryPresenter(loadPresenter, deleteSource);
    }

    @NonNull
    @Override
    public final MvpBasePresenter getPresenter() {
        return (EntryPresenter) presenter;
    }

    /**
     * Reads the same keys openDayHistory writes, so a restored controller queries the same date.
     */
    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        year = savedInstanceState.getInt("historyyear");
        month = savedInstanceState.getInt("historymonth");
        day = savedInstanceState.getInt("historyday");
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the date so that a recreated screen reloads the same day.
        outState.putInt("historyyear", year);
        outState.putInt("historymonth", month);
        outState.putInt("historyday", day);
    }

    /**
     * Constructor sources are a RequestFactory built with 2 and a DeleteHistorySource, both over
     * one grouper. openDayHistory later replaces them with equivalent ones.
     */
    public HistoryListOneDayViewController(Bundle args) {
        super(args);
        // shared history store, created on first use
        HistoryGrouper grouper = HistoryGrouper.instance;
        if (grouper == null) {
            grouper = new HistoryGrouper();
            HistoryGrouper.instance = grouper;
        }
        RequestFactory requestFactory = new RequestFactory(2);
        requestFactory.owner = grouper;
        loadPresenter = requestFactory;
        DeleteHistorySource source = new DeleteHistorySource();
        source.historyGrouper = grouper;
        deleteSource = source;
    }

    /**
     * Replaces the list contents in place and redraws all rows. An empty result leaves the list
     * blank, with no label.
     */
    @Override
    public final void showEntries(List<HistoryEntry> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        entriesAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showDeleteError() {
        Toast.makeText(getActivity(), R.string.error_delete__history, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showLoadError() {
        Toast.makeText(getActivity(), R.string.error_load_history, Toast.LENGTH_LONG).show();
    }

    /**
     * Removes the entry from the data first, then animates the row's removal at the same index.
     * The position must lie within the list, or ArrayList.remove throws.
     */
    @Override
    public final void notifyItemRemoved(int position) {
        entries.remove(position);
        entriesAdapter.notifyItemRemoved(position);
    }
}
