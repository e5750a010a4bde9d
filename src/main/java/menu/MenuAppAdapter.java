/*
 * Builds the side drawer rows in code instead of inflating a layout, binds each MenuAppItem into
 * them and keeps one row highlighted. onCreateViewHolder makes a 48dp row holding an icon and a
 * title, gives them the R.id values rl_root, iv_menu_item and tv_menu_item_title, and passes
 * holder and root to AppMenuItemHolder_ViewBinding. onBindViewHolder colors each row from
 * selectedPosition and installs the tap handler. The tap handler and binding share
 * selectedPosition: a tap updates it, redraws every row, then reports the tag.
 */
package menu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.appmenu.AppMenuItemHolder;
import it.ixnenex.tdownloader.appmenu.AppMenuItemHolder_ViewBinding;
import it.ixnenex.tdownloader.model.MenuAppItem;

import java.util.ArrayList;

import listeners.TabSelectListener;

/**
 * Side drawer menu: one row per MenuAppItem with its icon and section name. The row at
 * selectedPosition is drawn in the section's color. A tap passes the row's tag to clickListener.
 */
public final class MenuAppAdapter extends RecyclerView.Adapter<AppMenuItemHolder> {
    public final Context context;
    /**
     * The caller's list, read live: the adapter sees items added after it was built once
     * notifyDataSetChanged is called.
     */
    public final ArrayList<MenuAppItem> items;
    /**
     * May stay null; taps still move the highlight, they just report no tag.
     */
    public TabSelectListener clickListener;
    /**
     * Starts at 0, so the first row is highlighted until a tap; it is not checked against the size
     * of items.
     */
    public int selectedPosition = 0;

    public MenuAppAdapter(Context context, ArrayList<MenuAppItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public AppMenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        int padding = dp(ctx, 16);

        RelativeLayout root = new RelativeLayout(ctx);
        root.setId(R.id.rl_root);
        // RecyclerView.LayoutParams because the row is a direct child of the RecyclerView; the
        // fixed 48dp height gives every row the same height.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ctx, 48)));
        root.setPadding(padding, 0, padding, 0);
        root.setClickable(true);

        ImageView icon = new ImageView(ctx);
        icon.setId(R.id.iv_menu_item);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dp(ctx, 24), dp(ctx, 24));
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        root.addView(icon, iconParams);

        TextView title = new TextView(ctx);
        title.setId(R.id.tv_menu_item_title);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setSingleLine(true);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.END_OF, R.id.iv_menu_item);
        // With 16dp padding, a 24dp icon and this 32dp margin, the text starts 16 + 24 + 32 = 72dp
        // from the start edge.
        titleParams.setMarginStart(dp(ctx, 32));
        root.addView(title, titleParams);

        AppMenuItemHolder holder = new AppMenuItemHolder(root);
        new AppMenuItemHolder_ViewBinding(holder, root);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AppMenuItemHolder holder, int position) {
        final MenuAppItem item = items.get(position);
        boolean selected = position == selectedPosition;
        // getColor_back holds a color resource id, resolved here to an ARGB int.
        int sectionColor = ContextCompat.getColor(context, item.getColor_back());

        holder.ivMenuItem.setImageResource(item.getSrc_resource());
        holder.tvMenuItemTitle.setText(item.getName_section_resource());
        // The selected section is shown with a light wash of its color and colored icon and text.
        if (selected) {
            // Alpha 40 of 255 is about 16% opacity; for example a section color 0xFF2196F3 becomes
            // 0x282196F3.
            holder.rlRoot.setBackgroundColor(Color.argb(40, Color.red(sectionColor), Color.green(sectionColor), Color.blue(sectionColor)));
            holder.tvMenuItemTitle.setTextColor(sectionColor);
            holder.ivMenuItem.setColorFilter(sectionColor);
        } else {
            holder.rlRoot.setBackgroundColor(Color.TRANSPARENT);
            holder.tvMenuItemTitle.setTextColor(Color.DKGRAY);
            holder.ivMenuItem.setColorFilter(Color.GRAY);
        }
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, because rows can
                // shift after binding; NO_POSITION means the holder is no longer placed and the
                // tap is dropped.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = clicked;
                // A full refresh is needed because both the previously selected row and the new
                // one change colors.
                notifyDataSetChanged();
                if (clickListener != null) {
                    // Runs after the selection changes.
                    clickListener.onTagSelected(items.get(clicked).getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return AppMenuItemHolder.viewType;
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels for the current screen density, cutting off the fraction; at
        // density 2.0, dp(ctx, 48) gives 96 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
