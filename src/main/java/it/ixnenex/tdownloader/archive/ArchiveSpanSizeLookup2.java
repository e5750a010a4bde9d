package it.ixnenex.tdownloader.archive;

import androidx.recyclerview.widget.GridLayoutManager;

import it.ixnenex.tdownloader.view.widget.SmoothScrollLinearManager;

/**
 * Span sizes for the root archive grid: files take one column, while rows of a negative view type
 * (the ad rows of the wrapping adapter) take the whole width.
 */
public final class ArchiveSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {
    public final ArchiveRootFilesViewController controller;

    public ArchiveSpanSizeLookup2(ArchiveRootFilesViewController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final int getSpanSize(int position) {
        int type = 0;
        if (controller.wrapperAdapter != null) {
            type = controller.wrapperAdapter.getItemViewType(position);
        }
        if (type >= 0) {
            return 1;
        }
        // A full-width row never asks for more spans than the layout manager has.
        int spanCount = ((SmoothScrollLinearManager) controller.rvArchiveFiles.getLayoutManager()).getSpanCount();
        if (spanCount < controller.columnCount) {
            return spanCount;
        }
        return controller.columnCount > 0 ? controller.columnCount : 1;
    }
}
