package app.media2;

import java.util.List;

import mvp.BaseView;

/**
 * View contract that receives the track rows to display.
 */
public interface TrackListView extends BaseView {

    void showTracks(List<FileItemState> listItems);
}
