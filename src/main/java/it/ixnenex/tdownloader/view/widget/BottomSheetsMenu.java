/*
 * Builds a bottom-sheet menu view in which a header and item rows are stacked in an inner
 * LinearLayout. Clicking any item first dismisses the surrounding BottomSheetLayout and, 300 ms
 * later, reports that item to the registered listener. The BottomSheetLayout passed in is used
 * both to dismiss the sheet on clicks and to put it back into its peeked state after configuration
 * changes.
 */
package it.ixnenex.tdownloader.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flipboard.bottomsheet.BottomSheetLayout;

import it.appideas.totaldownloader.R;

public class BottomSheetsMenu extends FrameLayout {
    Context mContext;
    private LinearLayout llRoot;
    private FrameLayout rootView;
    private BottomSheetLayout mBottomSheetLayout;
    private BottomSheetsMenuInteractionListener mListener;

    public BottomSheetsMenu(Context context, BottomSheetLayout bottomSheetLayout) {
        super(context);
        mContext = context;
        mBottomSheetLayout = bottomSheetLayout;

        // Full width and content height, so the menu grows with the number of rows added.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initLayout();
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attach set to true, inflate returns this FrameLayout itself, so rootView is this
        // menu and llRoot is found inside it.
        rootView = (FrameLayout) inflater.inflate(R.layout.bottom_sheets_menu_layout, this, true);

        llRoot = rootView.findViewById(R.id.ll_root);
    }

    public void addHeader(View header) {
        // Index 0 keeps the header above every item, whether the items were added before or after
        // it.
        llRoot.addView(header, 0);
    }

    public void addMenuItem(final BottomSheetsMenuItem item) {
        item.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The sheet starts closing first, and the listener is told only after the 300 ms
                // delay. mListener is read at that moment, so a listener set or cleared in between
                // is the one used.
                mBottomSheetLayout.dismissSheet();
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null)
                            mListener.onItemMenuSelected((BottomSheetsMenuItem) v);
                    }
                }, 300);
            }
        });
        // This click listener takes the place of any listener the item set on itself, because a
        // view keeps only one.
        llRoot.addView(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After rotation or another configuration change, the sheet is put back into its peeked
        // state.
        mBottomSheetLayout.peekSheet();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setBottomSheetsMenuListener(BottomSheetsMenuInteractionListener listener) {
        mListener = listener;
    }

    public interface BottomSheetsMenuInteractionListener {
        void onItemMenuSelected(BottomSheetsMenuItem item);
    }
}
