/*
 * MVP view contract that receives file item states to display.
 */
package app.media2;

import java.util.List;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface TrackListView extends MvpView {

    void showTracks(List<FileItemState> listItems);
}
