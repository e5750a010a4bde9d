/*
 * Builds one horizontal menu row from a layout that holds an icon and a label, and fills them from
 * resource ids. It keeps an item id that callers read back to tell which row was chosen. The
 * optional tint colour resource, which only the five-argument constructor takes, is applied to the
 * icon as a colour filter when it is greater than zero.
 */
package it.ixnenex.tdownloader.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.appideas.totaldownloader.R;

public class BottomSheetsMenuItem extends LinearLayout {
    Context mContext;
    private LinearLayout rootView;
    private int mIdItem;
    private int mColorTintDrawable;

    public BottomSheetsMenuItem(Context context, int drawableResId, int textResId, int idItem) {
        super(context);
        mContext = context;
        mIdItem = idItem;

        setOrientation(HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initLayout(drawableResId, textResId);
    }


    private void initLayout(int drawableResId, int textResId) {
        // With attach set to true, inflate returns this row itself, so rootView is this view and
        // the cast to LinearLayout holds.
        rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bottom_sheets_menu_item_layout, this, true);

        ViewHolder holder = new ViewHolder(rootView);

        holder.ivMenuItem.setImageResource(drawableResId);
        holder.tvMenuItem.setText(textResId);
        // In the four-argument constructor mColorTintDrawable is still 0 here, so no tint is
        // applied. The five-argument constructor sets it before calling initLayout, so this check
        // sees the value.
        if (mColorTintDrawable > 0)
            holder.ivMenuItem.setColorFilter(ContextCompat.getColor(mContext, mColorTintDrawable));

        // This listener is on the row itself. BottomSheetsMenu.addMenuItem later sets its own
        // click listener on the same view, and that listener takes its place.
        rootView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View view) {
            }
        });
    }

    public int getIdItem() {
        return mIdItem;
    }

    /**
     * Holds the icon and the label, which the generated binding class finds by id.
     */
    public static class ViewHolder {
        @BindView(R.id.iv_menu_item)
        ImageView ivMenuItem;
        @BindView(R.id.tv_menu_item)
        TextView tvMenuItem;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public BottomSheetsMenuItem(Context context, int drawableResId, int textResId, int idItem, int colorTintDrawable) {
        super(context);
        mContext = context;
        mIdItem = idItem;
        // This must be assigned before initLayout, which reads it to decide on the tint.
        mColorTintDrawable = colorTintDrawable;

        setOrientation(HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initLayout(drawableResId, textResId);
    }
}
