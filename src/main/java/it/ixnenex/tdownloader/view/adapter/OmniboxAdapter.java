/*
 * Turns a shared list of OmniboxSuggestion objects into ListView rows built entirely in code.
 * getView either reuses a two-child vertical LinearLayout or builds one with a title TextView and
 * a url TextView, then fills both from the suggestion at that position. The row's start padding
 * comes from where the LocationBar's text sits relative to the list on screen. urlColor, set
 * through setUrlColor, colours the second line. The list is only read here, so changes to it
 * appear after notifyDataSetChanged.
 */
package it.ixnenex.tdownloader.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.OmniboxSuggestion;
import it.ixnenex.tdownloader.view.widget.LocationBar;

import java.util.List;

/**
 * Rows of the url bar's suggestion list. Each row shows the suggestion's text and, for address
 * suggestions, the url below it in the url colour. The text starts where the url bar's text
 * starts. A tap hands the suggestion to the delegate.
 */
public class OmniboxAdapter extends BaseAdapter {

    /**
     * Receives the suggestion the user picked.
     */
    public interface SuggestionDelegate {
        /**
         * Gets the suggestion that was captured for the row when it was last bound.
         */
        void onSelection(OmniboxSuggestion omniboxSuggestion);
    }

    private final Context context;
    private final LocationBar locationBar;
    /**
     * The list is kept by reference, and both the count and the items are read from it on every
     * call.
     */
    private final List<OmniboxSuggestion> suggestions;
    private final SuggestionDelegate delegate;
    /**
     * Stays 0 until setUrlColor is called, and 0 as an ARGB colour is fully transparent.
     */
    private int urlColor;

    public OmniboxAdapter(Context context, LocationBar locationBar, List<OmniboxSuggestion> suggestions, SuggestionDelegate delegate) {
        this.context = context;
        this.locationBar = locationBar;
        this.suggestions = suggestions;
        this.delegate = delegate;
    }

    public void setUrlColor(int color) {
        this.urlColor = color;
        // Rebinds the visible rows so the new colour is applied to them.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView title;
        TextView url;
        // Only a view shaped like the one built below is reused, with the title as child 0 and the
        // url as child 1.
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
            row = (LinearLayout) convertView;
            title = (TextView) row.getChildAt(0);
            url = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int height = context.getResources().getDimensionPixelSize(R.dimen.omnibox_suggestion_height);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            TypedValue value = new TypedValue();
            // resolveAttribute returns false when the theme lacks the attribute, and the row then
            // keeps no pressed background.
            if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
                row.setBackgroundResource(value.resourceId);
            }
            title = new TextView(context);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            title.setTextColor(0xDE000000);
            row.addView(title);
            url = new TextView(context);
            url.setSingleLine(true);
            // Middle ellipsis keeps both the start and the end of a long url visible.
            url.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            url.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            row.addView(url);
        }

        final OmniboxSuggestion suggestion = suggestions.get(position);
        title.setText(suggestion.getDisplayText());
        String suggestionUrl = suggestion.getUrl();
        // Search suggestions and rows whose text already is the url show a single line.
        if (suggestion.isUrlSuggestion() && !TextUtils.isEmpty(suggestionUrl)
                && !suggestionUrl.equals(suggestion.getDisplayText())) {
            url.setVisibility(View.VISIBLE);
            url.setText(suggestionUrl);
            url.setTextColor(urlColor);
        } else {
            // GONE takes no space, so the title alone is centred in the row. It must be reset on
            // every bind because rows are reused.
            url.setVisibility(View.GONE);
        }

        // The text is lined up with the url bar's text when the bar is on screen.
        int start = 0;
        if (locationBar != null && locationBar.getUrlBar() != null) {
            // When parent is null the location stays {0, 0}, so start becomes the bar's own text
            // position.
            int[] location = new int[2];
            if (parent != null) {
                parent.getLocationOnScreen(location);
            }
            // For example, with the bar's text at 72 px and the list's left edge at 8 px, start is
            // 64. A negative result is clamped to 0.
            start = Math.max(0, locationBar.getUrlBarTextLeftPosition() - location[0]);
        }
        // This is 16 dp in pixels, so at density 2.0 it is 32.
        int end = (int) (16 * context.getResources().getDisplayMetrics().density);
        // A start of 0 means no alignment was found, so the row falls back to the same padding as
        // its end.
        row.setPadding(start == 0 ? end : start, 0, end, 0);

        // The listener is set again on every bind so a reused row reports its current suggestion.
        // With no delegate, taps do nothing.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delegate != null) {
                    delegate.onSelection(suggestion);
                }
            }
        });
        return row;
    }
}
