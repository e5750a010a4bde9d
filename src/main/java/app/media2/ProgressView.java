package app.media2;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * View contract that is told the position of a track removed from the list.
 */
public interface ProgressView extends MvpView {

    void showTrackRemoved(int position);
}
