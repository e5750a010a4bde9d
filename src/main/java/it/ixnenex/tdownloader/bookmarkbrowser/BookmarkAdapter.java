/*
 * Feeds the controller's bookmark list to a RecyclerView, showing each entry's title and URL in a
 * BookmarkSiteItemHolder. Each bound row wires three clicks: the row itself pops the list and
 * hands the entry to the controller's listener, edit pushes an AddEditBookmarkViewController, and
 * delete runs the presenter's historyFactory for that entry. The controller assigns all four
 * public fields right after construction, and they must be set before the RecyclerView asks for
 * views. host is cast back to BookMarkListViewController in every handler.
 */
package it.ixnenex.tdownloader.bookmarkbrowser;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;

import app.bookmark.ListPresenter;
import app.bookmark.ItemSelectionCallback;

import app.media2.Dispatcher2;

import app.callbacks.CallbackDispatcher;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.BookmarkEntry;

import java.util.ArrayList;

public final class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Context context;
    public LayoutInflater inflater;
    /**
     * Same list object as the controller's bookmarks field, so its current size is the item count.
     */
    public ArrayList<BookmarkEntry> entries;
    public BookmarkAdapterHost host;
    
    @Override
    public int getItemCount()
    {
        return entries.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // The entry is captured when the row is bound, so each handler acts on that entry even if
        // its position later shifts.
        final BookmarkEntry bookmark = entries.get(position);
        /*TODO set the fav image*/
        try
        {
            // Any exception while wiring this row is caught and only printed, leaving the row
            // partly bound.
            BookmarkSiteItemHolder holder = (BookmarkSiteItemHolder) viewHolder;
            holder.rlRoot.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    BookMarkListViewController controller = (BookMarkListViewController) host;
                    // The vertical pop handler is set before popping so the close animation uses
                    // it. The listener is told about the entry after the pop.
                    controller.overridePopHandler(new VerticalChangeHandler());
                    controller.getRouter().popCurrentController();
                    controller.listener.onBookmarkClicked(bookmark);
                }
            });
            holder.tvTitleBookmark.setText(bookmark.getTitle());
            holder.tvUrlBookmark.setText(bookmark.getUrl());

            holder.ivEdit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    /*
                     * Edit bookmark
                     * */
                    BookMarkListViewController controller = (BookMarkListViewController) host;
                    // The "edit" flag together with the current title and url is passed to the
                    // edit screen.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("edit", true);
                    bundle.putString("title", bookmark.getTitle());
                    bundle.putString("url", bookmark.getUrl());
                    Router router = controller.getRouter();
                    // The new screen gets the list controller's target controller, not the list
                    // itself, and is pushed with the "addeditbookmark" tag.
                    CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(new AddEditBookmarkViewController(controller.getTargetController(), bundle))), "addeditbookmark", router);
                }
            });

            holder.ivDelete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    /*
                     * Delete Bookmark
                     * */
                    BookMarkListViewController controller = (BookMarkListViewController) host;
                    Object[] args = new Object[]{bookmark};
                    // The index is looked up when the button is clicked, so it reflects any
                    // earlier removals; it is -1 if the entry is no longer in the list.
                    int index = controller.bookmarks.indexOf(bookmark);
                    ListPresenter listPresenter = (ListPresenter) controller.getPresenter();
                    // The entry is the only argument; the ItemSelectionCallback carries the
                    // presenter and the index.
                    listPresenter.historyFactory.execute(new ItemSelectionCallback(listPresenter, index), args);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every view type falls through to the same case, so every row uses the bookmark element
        // layout.
        switch (viewType)
        {
            default:
            case BookmarkSiteItemHolder.defaultViewType:
                ViewGroup bookmarkSiteItemView = (ViewGroup) inflater.inflate(R.layout.bookmark_element_layout, parent, false);
                BookmarkSiteItemHolder bookmarkSiteItemHolder = new BookmarkSiteItemHolder(bookmarkSiteItemView);
                // Fills the holder's @BindView fields from the inflated row before it is returned.
                ButterKnife.bind(bookmarkSiteItemHolder, bookmarkSiteItemView);
                return bookmarkSiteItemHolder;
        }
    }
    
    /**
     * Declares no methods; the handlers cast host to the concrete controller to reach its router,
     * list and presenter.
     */
    public interface BookmarkAdapterHost
    {
    }
}
