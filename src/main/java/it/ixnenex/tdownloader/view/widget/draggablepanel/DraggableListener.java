package it.ixnenex.tdownloader.view.widget.draggablepanel;

/**
 * Told about the DraggableView: where it settles after a drag, when a drag starts and stops, and
 * when its drag view is tapped.
 */
public interface DraggableListener {

    void onMaximized();

    void onMinimized();

    void onClosedToLeft();

    void onClosedToRight();

    void onDragStarted();

    void onDragStopped();

    void onClickView();
}
