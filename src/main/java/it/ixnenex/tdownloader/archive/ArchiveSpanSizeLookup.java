/*
 * Gives span sizes for the cloud-folder grid: rows whose view type is zero or above take one
 * column, and rows with a negative type take a full row.
 */
package it.ixnenex.tdownloader.archive;

import androidx.recyclerview.widget.GridLayoutManager;

import it.ixnenex.tdownloader.view.widget.SmoothScrollLinearManager;
import timber.log.Timber;

public final class ArchiveSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ArchiveCloudFolderViewController controller;

    public ArchiveSpanSizeLookup(ArchiveCloudFolderViewController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final int getSpanSize(int position) {
        // With no wrapper adapter the type stays 0, so every position gets one column.
        int type = 0;
        if (controller.wrapperAdapter != null) {
            type = controller.wrapperAdapter.getItemViewType(position);
        }
        Timber.d("type " + type);

        if (type >= 0) {
            return 1;
        }
        // The full-row width is capped by the layout manager's current span count. For example, a
        // spanCount of 4 on a manager with 3 spans gives 3, and a spanCount of 0 or less falls
        // back to 1.
        if (((SmoothScrollLinearManager) controller.rvArchiveFiles.getLayoutManager()).getSpanCount() < controller.spanCount) {
            return ((SmoothScrollLinearManager) controller.rvArchiveFiles.getLayoutManager()).getSpanCount();
        }

        return controller.spanCount > 0 ? controller.spanCount : 1;
    }
}
