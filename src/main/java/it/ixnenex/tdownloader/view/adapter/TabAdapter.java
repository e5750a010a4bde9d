package it.ixnenex.tdownloader.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.WebTab;
import app.browser.tabs.TabRowAdapter;
import it.ixnenex.tdownloader.model.TabRecycler;
import it.ixnenex.tdownloader.view.widget.TabThumbView;
import tabadapter.TabActionListener;

import java.util.List;

/**
 * Rows of the tab switcher: one thumbnail per tab, the current tab outlined in the activated
 * colour. The close button slides its row out and reports the tab to the TabActionListener; a
 * row swiped away is closed through TabRowAdapter; a tap on a row is handled by the
 * RecyclerView's item touch listener.
 */
public class TabAdapter extends TabRowAdapter<TabAdapter.TabViewHolder> {

    public final List<TabRecycler> tabs;
    public final TabActionListener listener;
    public int activatedColor;
    public WebTab currentTab;

    public TabAdapter(List<TabRecycler> tabs, TabActionListener listener) {
        super(null);
        this.tabs = tabs;
        this.listener = listener;
    }

    public void setActivatedColor(int color) {
        this.activatedColor = color;
        notifyDataSetChanged();
    }

    /**
     * Outlines the row of the given tab and clears the outline of the others that are on screen.
     */
    public void setCurrentTab(RecyclerView recyclerView, WebTab tab) {
        this.currentTab = tab;
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < tabs.size()) {
                child.setActivated(tabs.get(position).getTab() == tab);
            }
        }
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TabThumbView view = new TabThumbView(parent.getContext());
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        TabRecycler recycler = tabs.get(position);
        TabThumbView view = holder.thumbView;
        // A recycled row may still be half slid out from an earlier close.
        view.animate().cancel();
        view.setTranslationX(0.0F);
        view.setAlpha(1.0F);
        view.init(recycler);
        view.setActivatedColor(activatedColor);
        view.setActivated(recycler.getTab() == currentTab);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * Holds one thumbnail row and answers its close button.
     */
    public final class TabViewHolder extends RecyclerView.ViewHolder implements TabThumbView.Callback {
        public final TabThumbView thumbView;

        public TabViewHolder(TabThumbView thumbView) {
            super(thumbView);
            this.thumbView = thumbView;
            thumbView.setCallback(this);
        }

        @Override
        public void onClosed(TabThumbView tab) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= tabs.size()) {
                return;
            }
            TabRecycler recycler = tabs.get(position);
            long duration = tab.getResources().getInteger(android.R.integer.config_shortAnimTime);
            // The row slides out over the same short animation time the listener waits for.
            tab.animate().translationX(tab.getWidth()).alpha(0.0F).setDuration(duration).start();
            if (listener != null) {
                listener.onTabRemoved(recycler, position, false);
            }
        }

        @Override
        public void onSelected(TabThumbView tab) {
            // Selecting a row goes through the RecyclerView's item touch listener, which knows the
            // browser; the row itself has nothing more to do.
        }
    }
}
