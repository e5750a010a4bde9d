/*
 * Shows browsing history grouped by date in a list, with buttons to close the screen and to clear
 * all history. The constructor fetches or creates the shared HistoryGrouper and wraps it in a load
 * factory and a delete factory, and createPresenter hands both to a HistoryPresenter. Each attach
 * runs the load source, whose callback reports back through showGroups, showEmpty or
 * showLoadError. The delete button runs the clear source, which is answered by onClearSuccess or
 * onClearError. Tapping a group opens a one-day controller for that date on the same router.
 */
package it.ixnenex.tdownloader.historybrowser;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.bookmark.RequestFactory;

import app.media2.Dispatcher2;

import history.DeleteHistorySource;
import history.HistoryDeleteCallback;
import history.HistoryGrouper;
import history.HistoryListCallback;
import history.HistoryPresenter;
import history.HistorySingleFactory;
import history.HistoryView;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.GroupDateHistory;

import java.util.ArrayList;
import java.util.List;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import app.callbacks.CallbackDispatcher;

public class HistoryGroupsListViewController extends BaseController implements HistoryGroupAdapter.HistoryGroupListener, HistoryView {

    @BindView(R.id.iv_close_history)
    ImageView ivCloseHistory;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.tv_no_nistory)
    TextView tvNoNistory;
    @BindView(R.id.btn_delete_history)
    Button btnDeleteHistory;

    /**
     * Adapter and its backing list. The list is the same instance handed to the adapter, so
     * updates must change it in place.
     */
    public HistoryGroupAdapter groupsAdapter;
    public ArrayList<GroupDateHistory> groups;

    /**
     * Load and clear sources built in the constructor over the shared grouper. createPresenter
     * reads them, so they must be set before it runs.
     */
    public HistorySingleFactory loadPresenter;
    public HistorySingleFactory deletePresenter;

    public HistoryGroupsListViewController() {
        this((Bundle) null);
    }

    /**
     * Opens the day screen for one group. The date goes into the args bundle and also straight
     * into the new controller's fields, because the Bundle constructor shown does not read them
     * from args; onRestoreInstanceState later reads the same keys. The target controller is passed
     * on because the day screen casts it to HistoryEntryListener on attach, so it must implement
     * that interface or be null.
     */
    public final void openDayHistory(GroupDateHistory history) {
        Bundle bundle = new Bundle();
        bundle.putInt("historyyear", history.getYear());
        bundle.putInt("historymonth", history.getMonth());
        bundle.putInt("historyday", history.getDay());
        Router router = getRouter();
        Controller targetController = getTargetController();
        HistoryListOneDayViewController controller = new HistoryListOneDayViewController(bundle);
        Log.d("HistoryDay", "target data constructor");
        controller.year = bundle.getInt("historyyear");
        controller.month = bundle.getInt("historymonth");
        controller.day = bundle.getInt("historyday");
        controller.setTargetController(targetController);

        // Replaces the sources the day controller built in its constructor with new ones over the
        // same shared grouper, which is created here if it is still missing.
        HistoryGrouper historyGrouper = HistoryGrouper.instance;
        if (historyGrouper == null) {
            historyGrouper = new HistoryGrouper();
            HistoryGrouper.instance = historyGrouper;
        }
        RequestFactory requestFactory = new RequestFactory(2);
        requestFactory.owner = historyGrouper;
        controller.loadPresenter = requestFactory;
        DeleteHistorySource deleteSource = new DeleteHistorySource();
        deleteSource.historyGrouper = historyGrouper;
        controller.deleteSource = deleteSource;

        // Pushes the day screen onto this controller's router with horizontal easing, under the
        // tag History.up.
        Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(controller)), "History.up", router);
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.history_layout, container, false);

        ButterKnife.bind(this, view);
        tintStatusBar(R.color.browser_primary_dark, view);

        // A fresh list is made on each view creation. The adapter keeps this reference, so later
        // methods must mutate the list rather than reassign it.
        groups = new ArrayList<>();
        groupsAdapter = new HistoryGroupAdapter(getActivity(), groups, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        rvHistory.setLayoutManager(manager);
        rvHistory.setAdapter(groupsAdapter);

        // Giving the root a listener makes it clickable, so taps on empty space are absorbed by
        // this screen.
        rlRoot.setOnClickListener(new RootClickListener());

        ivCloseHistory.setOnClickListener(v -> {
            getRouter().popCurrentController();
        });

        // Runs the clear source with no arguments. The callback reports back through
        // onClearSuccess or onClearError.
        btnDeleteHistory.setOnClickListener(v -> {
            HistoryPresenter historyPresenter = (HistoryPresenter) presenter;
            historyPresenter.clearSource.execute(new HistoryDeleteCallback(historyPresenter), new Object[0]);
        });

        return view;
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        super.onActivityStarted(activity);
    }

    @Override
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Loads on every attach, so returning to this screen refreshes the groups.
        HistoryPresenter historyPresenter = (HistoryPresenter) presenter;
        historyPresenter.loadSource.execute(new HistoryListCallback(historyPresenter), new Object[0]);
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
        // Uses the factories built in the constructors.
        HistoryPresenter historyPresenter = new HistoryPresenter();
        historyPresenter.loadSource = loadPresenter;
        historyPresenter.clearSource = deletePresenter;
        return historyPresenter;
    }

    @NonNull
    @Override
    public final MvpBasePresenter getPresenter() {
        return (HistoryPresenter) presenter;
    }


    /**
     * Clears and refills the list the adapter holds, then redraws every row. This always hides the
     * no-history label, even for an empty list; the label comes back only through showEmpty or
     * onClearSuccess.
     */
    @Override
    public final void showGroups(List<GroupDateHistory> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        groupsAdapter.notifyDataSetChanged();

        tvNoNistory.setVisibility(View.GONE);
    }

    /**
     * After a successful clear, empties the local list as well and shows the no-history label,
     * without reloading.
     */
    @Override
    public final void onClearSuccess() {
        groups.clear();
        groupsAdapter.notifyDataSetChanged();

        tvNoNistory.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClearError() {
        Toast.makeText(getActivity(), R.string.error_delete__history, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showLoadError() {
        Toast.makeText(getActivity(), R.string.error_load_history, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showEmpty() {
        tvNoNistory.setVisibility(View.VISIBLE);
    }

    /**
     * Builds two HistorySingleFactory objects over one grouper: 1 for the load source and 0 for
     * the clear source. The no-arg constructor delegates here with a null bundle.
     */
    public HistoryGroupsListViewController(Bundle bundle) {
        super(bundle);
        // shared history store, created on first use
        HistoryGrouper historyGrouper = HistoryGrouper.instance;
        if (historyGrouper == null) {
            historyGrouper = new HistoryGrouper();
            HistoryGrouper.instance = historyGrouper;
        }
        HistorySingleFactory loadFactory = new HistorySingleFactory(1);
        loadFactory.source = historyGrouper;
        loadPresenter = loadFactory;
        HistorySingleFactory deleteFactory = new HistorySingleFactory(0);
        deleteFactory.source = historyGrouper;
        deletePresenter = deleteFactory;
    }
}
