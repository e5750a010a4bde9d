/*
 * Controller for the bookmark list screen: onCreateView builds a BookmarkAdapter that shares the
 * same ArrayList as the bookmarks field, and onAttach asks the ListPresenter's requestFactory to
 * load the entries. Loaded entries, the empty case and errors come back through the ListView2
 * methods, which update that shared list, notify the adapter and toggle the "no bookmark" text.
 * Deleting a row removes it in showItem and tells the BookmarkListener. onCreateView must run
 * before any of these view methods, because it creates the list and the adapter they touch. The
 * listener, taken from the target controller in onAttach, receives both click and change events.
 */
package it.ixnenex.tdownloader.bookmarkbrowser;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.bookmark.ListPresenter;
import app.bookmark.ListView2;
import app.bookmark.PresenterResultConsumer;
import app.bookmark.RequestFactory;
import app.bookmark.SharedHolder;

import history.HistorySingleFactory;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.BookmarkEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmarks list and management controller.
 *
 */

public class BookMarkListViewController extends BaseController implements BookmarkAdapter.BookmarkAdapterHost, ListView2
{
    /**
     * Assigned in onAttach by casting the target controller. showItem and the adapter's row click
     * call it without a null check, so the target has to be set.
     */
    public BookmarkListener listener;
    public BookmarkAdapter adapter;
    /**
     * Same instance as adapter.entries, so every change made here is what the adapter counts and
     * binds. It is null until onCreateView runs.
     */
    public ArrayList<BookmarkEntry> bookmarks;
    @BindView(R.id.iv_close_bookmark)
    ImageView ivCloseBookmark;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.rv_bookmark)
    RecyclerView rvBookmark;
    @BindView(R.id.tv_no_bookmark)
    TextView tvNoBookmark;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    
    public RequestFactory requestFactory;
    public HistorySingleFactory historyFactory;
    
    public BookMarkListViewController()
    {
        // Delegates with a null Bundle so both constructors share the factory setup below.
        this((Bundle) null);
    }

    /**
     * Sets requestFactory and historyFactory for both constructors, and createPresenter passes
     * those fields to the ListPresenter.
     */
    public BookMarkListViewController(Bundle conf)
    {
        super(conf);
        // SharedHolder.instance is created on first use only; later controllers reuse it, so both
        // factories of every instance share one holder.
        SharedHolder holder = SharedHolder.instance;
        if (holder == null)
        {
            holder = new SharedHolder();
            SharedHolder.instance = holder;
        }
        RequestFactory requestFactory = new RequestFactory(1);
        requestFactory.owner = holder;
        this.requestFactory = requestFactory;
        this.historyFactory = new HistorySingleFactory(holder);
    }

    @Override
    public void showItem(int index, BookmarkEntry entry)
    {
        // Removes by position, then notifies the adapter for that single row so only it animates
        // out. For example, with 3 entries and index 1, two rows stay and the empty text stays
        // hidden; only removing the last entry shows it.
        bookmarks.remove(index);
        adapter.notifyItemRemoved(index);
        if (bookmarks.size() == 0)
        {
            tvNoBookmark.setVisibility(View.VISIBLE);
        }
        // Runs after the list update, so the listener sees the shortened list.
        listener.onBookmarksChanged();
    }
    
    /**
     * The list is refilled in place, not replaced, because the adapter holds this same ArrayList
     * reference. The empty-state text is hidden even when entryList is empty; showEmpty is
     * the separate path for that.
     */
    @Override
    public void showBookmarks(List<BookmarkEntry> entryList)
    {
        // The removal is signalled with the old size before clearing. For example, with 4 old and
        // 2 new entries, rows 0 to 3 are reported removed, and notifyDataSetChanged then redraws
        // the 2 new rows.
        adapter.notifyItemRangeRemoved(0, bookmarks.size());
        bookmarks.clear();
        bookmarks.addAll(entryList);
        adapter.notifyDataSetChanged();
        tvNoBookmark.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public MvpBasePresenter getPresenter()
    {
        // The presenter is the one built by createPresenter, so the cast to ListPresenter holds.
        return (ListPresenter) super.presenter;
    }

    @Override
    public void showLoadError()
    {
        Toast.makeText(getActivity(), R.string.error_load_bookmarks, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showItemError()
    {
        Toast.makeText(getActivity(), R.string.error_delete_bookmark, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showEmpty()
    {
        tvNoBookmark.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(@NonNull View view)
    {
        super.onAttach(view);
        ListPresenter listPresenter = (ListPresenter) super.presenter;
        // A new load starts on every attach, not just the first, with an empty argument array and
        // a PresenterResultConsumer bound to this presenter.
        listPresenter.requestFactory.execute(new PresenterResultConsumer(listPresenter, 1), new Object[0]);
        // getTargetController returns the controller that opened this one; the cast fails if it
        // does not implement BookmarkListener.
        listener = (BookmarkListener) getTargetController();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
    {
        // attachToRoot is false because the router adds the returned view to the container.
        View v = inflater.inflate(R.layout.bookmark_list_fragment_layout, container, false);
        // Fills the @BindView fields; the adapter and click setup below depend on them.
        ButterKnife.bind(this, v);
        
        tintStatusBar(R.color.browser_primary_dark, v);
    
        /*
         * Setup del RecyclerView
         * */
        bookmarks = new ArrayList<>();
        // The activity context is also the source of the adapter's LayoutInflater service.
        Context context = getActivity();
        adapter = new BookmarkAdapter();
        adapter.context = context;
        adapter.entries = bookmarks;
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.host = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvBookmark.setLayoutManager(layoutManager);
        rvBookmark.setAdapter(adapter);
        
        /*
        * Consume clicks on the root layout
        * */
        rlRoot.setOnClickListener(new BookmarkRootClickListener());
        
        ivCloseBookmark.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Popping removes this screen and returns to the one below it in the router.
                getRouter().popCurrentController();
            }
        });
        return v;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView(@NonNull View view)
    {
        super.onDestroyView(view);
    }

    @Override
    public void onDetach(@NonNull View view)
    {
        super.onDetach(view);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @NonNull
    @Override
    public MvpBasePresenter createPresenter()
    {
        ListPresenter listPresenter = new ListPresenter();
        listPresenter.requestFactory = requestFactory;
        listPresenter.historyFactory = historyFactory;
        return listPresenter;
    }
    
    /**
     * Implemented by the target controller. onBookmarkClicked is called by the adapter after this
     * screen has been popped; onBookmarksChanged is called by showItem after a removal.
     */
    public interface BookmarkListener
    {
        void onBookmarkClicked(BookmarkEntry entry);
        
        void onBookmarksChanged();
    }
}
