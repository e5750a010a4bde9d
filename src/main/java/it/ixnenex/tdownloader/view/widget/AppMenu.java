/*
 * Builds a popup menu from an android.view.Menu. show creates a new modal ListPopupWindow, groups
 * the visible items into rows with buildRows, and sizes the popup from the row height, the divider
 * height and the visible frame. popup and adapter are the shared state. show sets them, the
 * dismiss listener clears them, and onItemClick, dismiss, isShowing and menuItemContentChanged
 * read them. Title-row clicks come through the AdapterView callback and icon buttons through their
 * own listeners. Both paths end in onItemClick(MenuItem).
 */
package it.ixnenex.tdownloader.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ads4.MenuHolder;
import menu.ConsentVendor;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser's overflow menu shown in a ListPopupWindow. Consecutive visible items that have an
 * icon share one row of image buttons; every other item gets a title row, with a check box when it
 * is checkable. A pick dismisses the menu and is passed to every listener of the menu holder.
 */
public class AppMenu implements AdapterView.OnItemClickListener {

    /**
     * Width of the popup in dp.
     */
    private static final int MENU_WIDTH_DP = 258;

    /**
     * The menu is read only when show runs. Items added or hidden later appear only on the next
     * show, while content changes to existing items can be redrawn with menuItemContentChanged.
     */
    public final Menu menu;
    /**
     * The height is in pixels. It is used both as each row's layout height and in the height
     * estimate in show, which keeps the two in agreement.
     */
    public final int itemRowHeight;
    /**
     * Used in the height estimate and also applied to the list view once it is shown.
     */
    public final int itemDividerHeight;
    public final MenuHolder handler;
    public final Resources resources;
    /**
     * Non-null from show until the dismiss listener runs.
     */
    public ListPopupWindow popup;
    public MenuAdapter adapter;

    public AppMenu(Menu menu, int itemRowHeight, int itemDividerHeight, MenuHolder handler, Resources resources) {
        this.menu = menu;
        this.itemRowHeight = itemRowHeight;
        this.itemDividerHeight = itemDividerHeight;
        this.handler = handler;
        this.resources = resources;
    }

    /**
     * Shows the menu over the anchor. The popup is kept inside visibleDisplayFrame; when the frame
     * is empty the screen height is used instead. A menu opened by a permanent menu key hangs from
     * the bottom of the anchor instead of covering it.
     */
    public void show(Context context, View anchorView, boolean isByPermanentButton, int screenRotation, Rect visibleDisplayFrame, int screenHeight) {
        // A second call while the menu is showing is ignored, so the open popup keeps its old
        // rows.
        if (isShowing()) {
            return;
        }
        final ListPopupWindow window = new ListPopupWindow(context, null, android.R.attr.popupMenuStyle);
        popup = window;
        window.setModal(true);
        window.setAnchorView(anchorView);
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The check keeps a late dismiss of an earlier window from clearing the fields of
                // a newer one.
                if (popup == window) {
                    popup = null;
                    adapter = null;
                }
            }
        });

        List<Object> rows = buildRows();
        MenuAdapter menuAdapter = new MenuAdapter(context, rows);
        adapter = menuAdapter;
        window.setAdapter(menuAdapter);

        float density = resources.getDisplayMetrics().density;
        // For example, at density 2.625 this gives 677 px.
        int width = (int) (MENU_WIDTH_DP * density);
        window.setWidth(width);
        // The popup ends at the anchor's right edge.
        window.setDropDownGravity(Gravity.END);

        // Shifting up by the anchor's height puts the popup's top at the anchor's top, covering
        // it. An offset of 0 leaves it below the anchor.
        int offsetY = isByPermanentButton ? 0 : -anchorView.getHeight();
        window.setVerticalOffset(offsetY);

        int anchorTop;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        anchorTop = location[1];
        // An empty frame, with a height of 0, falls back to the screen height.
        int frameBottom = visibleDisplayFrame.height() > 0 ? visibleDisplayFrame.bottom : screenHeight;
        // For example, with frameBottom 1800, anchorTop 100 and an anchor 150 tall, this is 1550
        // for a permanent key and 1700 otherwise.
        int available = frameBottom - anchorTop - (isByPermanentButton ? anchorView.getHeight() : 0);
        // For example, 5 rows of 144 px with dividers of 2 px give 720 + 8 = 728. The max keeps an
        // empty menu at 0 rather than minus one divider.
        int contentHeight = rows.size() * itemRowHeight + Math.max(0, rows.size() - 1) * itemDividerHeight;
        Rect padding = new Rect();
        // The background's padding adds to the popup's height, so it is counted in the estimate.
        // With no background it counts as zero.
        if (window.getBackground() != null) {
            window.getBackground().getPadding(padding);
        }
        contentHeight += padding.top + padding.bottom;
        // When available is not positive, the anchor is at or below the frame's bottom, so the
        // code uses WRAP_CONTENT instead of a height of zero or less.
        if (available > 0 && contentHeight > available) {
            window.setHeight(available);
        } else {
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        window.setOnItemClickListener(this);
        window.show();
        // The list view only exists once the popup is shown, so these calls must follow show.
        // setItemsCanFocus lets the image buttons in icon rows take focus.
        window.getListView().setItemsCanFocus(true);
        window.getListView().setDividerHeight(itemDividerHeight);
    }

    /**
     * Groups the visible items into rows: a List of items for an icon row, a MenuItem for a title
     * row.
     */
    private List<Object> buildRows() {
        List<Object> rows = new ArrayList<>();
        // A null value means the next icon item starts a new icon row.
        List<MenuItem> iconRow = null;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            // For example, items A and B with icons, C without an icon and D with one give the
            // rows [[A, B], C, [D]]. A hidden item between two icon items does not split them.
            if (item.getIcon() != null) {
                if (iconRow == null) {
                    iconRow = new ArrayList<>();
                    rows.add(iconRow);
                }
                iconRow.add(item);
            } else {
                iconRow = null;
                rows.add(item);
            }
        }
        return rows;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is null after dismissal, so a late click is dropped.
        if (adapter == null) {
            return;
        }
        Object row = adapter.getItem(position);
        // Icon rows report isEnabled false, and their clicks arrive through their buttons instead.
        if (row instanceof MenuItem) {
            onItemClick((MenuItem) row);
        }
    }

    /**
     * Dismisses the menu and passes an enabled item to the holder's listeners.
     */
    public void onItemClick(MenuItem item) {
        // A disabled item leaves the menu open and notifies no one.
        if (!item.isEnabled()) {
            return;
        }
        dismiss();
        // Iterating over a copy lets a listener change listItems during the loop.
        for (ConsentVendor listener : new ArrayList<>(handler.listItems)) {
            listener.onItemSelected(item);
        }
    }

    public void dismiss() {
        ListPopupWindow window = popup;
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public ListPopupWindow getPopup() {
        return popup;
    }

    /**
     * Redraws the row that holds the item, after its title, icon or state changed while the menu
     * is open.
     */
    public void menuItemContentChanged(int menuRowId) {
        // With the menu closed there is nothing to redraw, and the next show rebuilds everything
        // from the Menu.
        if (adapter == null || popup == null || popup.getListView() == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            boolean found = false;
            if (row instanceof MenuItem) {
                found = ((MenuItem) row).getItemId() == menuRowId;
            } else {
                // Any row that is not a MenuItem is an icon row's list of items.
                for (Object item : (List) row) {
                    if (((MenuItem) item).getItemId() == menuRowId) {
                        found = true;
                    }
                }
            }
            if (found) {
                AbsListView list = popup.getListView();
                // This converts the adapter position into a child index. For example, row 7 with
                // first visible position 3 is child 4. Rows that are off screen are bound again
                // when scrolled back into view.
                int visible = i - list.getFirstVisiblePosition();
                if (visible >= 0 && visible < list.getChildCount()) {
                    // getView rebinds the existing child in place because it reuses a convertView
                    // of the matching shape.
                    adapter.getView(i, list.getChildAt(visible), list);
                }
                // Only the first row that holds the id is refreshed.
                return;
            }
        }
    }

    /**
     * Rows of the popup: type 0 is an icon row, type 1 a title row.
     */
    public final class MenuAdapter extends BaseAdapter {
        public final Context context;
        public final List<Object> rows;

        public MenuAdapter(Context context, List<Object> rows) {
            this.context = context;
            this.rows = rows;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            Object row = rows.get(position);
            // Icon rows get -1 - position, so position 0 gives -1 and position 2 gives -3, and
            // each icon row has its own id.
            return row instanceof MenuItem ? ((MenuItem) row).getItemId() : -1 - position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types keep the ListView from handing a title-row view to an icon row or the
            // reverse.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof MenuItem ? 1 : 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the ListView ask isEnabled for each row.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Icon rows handle clicks on their own buttons.
            Object row = rows.get(position);
            return row instanceof MenuItem && ((MenuItem) row).isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = rows.get(position);
            if (row instanceof MenuItem) {
                return bindTitleRow((MenuItem) row, convertView);
            }
            return bindIconRow((List) row, convertView);
        }

        private View bindTitleRow(MenuItem item, View convertView) {
            LinearLayout layout;
            TextView title;
            CheckBox check;
            // A reused view must have exactly the title-plus-box shape built below.
            if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2
                    && ((LinearLayout) convertView).getChildAt(0) instanceof TextView
                    && ((LinearLayout) convertView).getChildAt(1) instanceof CheckBox) {
                layout = (LinearLayout) convertView;
                title = (TextView) layout.getChildAt(0);
                check = (CheckBox) layout.getChildAt(1);
            } else {
                layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                int padding = (int) (16 * resources.getDisplayMetrics().density);
                layout.setPadding(padding, 0, padding, 0);
                layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemRowHeight));
                title = new TextView(context);
                title.setSingleLine(true);
                title.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                // A width of 0 with weight 1 gives the title all the width the check box leaves.
                layout.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                check = new CheckBox(context);
                // The row takes the click; the box only shows the state.
                check.setClickable(false);
                check.setFocusable(false);
                layout.addView(check, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            title.setText(item.getTitle());
            // The enabled state is set on every bind, so a reused row can't keep a stale greyed or
            // active look.
            title.setEnabled(item.isEnabled());
            layout.setEnabled(item.isEnabled());
            // Visibility is reset on every bind because a reused row may have shown a box before.
            if (item.isCheckable()) {
                check.setVisibility(View.VISIBLE);
                check.setChecked(item.isChecked());
            } else {
                check.setVisibility(View.GONE);
            }
            return layout;
        }

        private View bindIconRow(List items, View convertView) {
            LinearLayout layout;
            // The view is reused only when its button count matches this row's item count, because
            // the loop below binds one button per item by index.
            if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == items.size()
                    && (items.isEmpty() || ((LinearLayout) convertView).getChildAt(0) instanceof ImageButton)) {
                layout = (LinearLayout) convertView;
            } else {
                layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemRowHeight));
                for (int i = 0; i < items.size(); i++) {
                    ImageButton button = new ImageButton(context);
                    // The default background is cleared first, so if the theme lacks
                    // selectableItemBackground the button has none.
                    button.setBackgroundResource(0);
                    android.util.TypedValue value = new android.util.TypedValue();
                    if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
                        button.setBackgroundResource(value.resourceId);
                    }
                    button.setScaleType(android.widget.ImageView.ScaleType.CENTER);
                    // Equal weights split the row evenly. For example, 4 buttons in 677 px get
                    // about 169 px each.
                    layout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
                }
            }
            for (int i = 0; i < items.size(); i++) {
                final MenuItem item = (MenuItem) items.get(i);
                ImageButton button = (ImageButton) layout.getChildAt(i);
                button.setImageDrawable(item.getIcon());
                button.setContentDescription(item.getTitle());
                button.setEnabled(item.isEnabled());
                // The selected state marks checked items that are checkable.
                button.setSelected(item.isCheckable() && item.isChecked());
                // The listener is reset on every bind so a reused button reports its current item.
                // Disabled items are dropped by onItemClick(MenuItem).
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(item);
                    }
                });
            }
            return layout;
        }
    }
}
