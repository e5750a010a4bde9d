/*
 * Turns a list result or an error into view messages for an InterstitialLoader's PlaylistView.
 * kind 0 treats its value as a List and shows that tracks were loaded; any other kind treats it as
 * a Throwable and shows the add error. Both close open dialogs first, and neither reads the list's
 * contents or the error itself.
 */
package app.media2;

import java.util.List;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.functions.Consumer;

public final class PlayListConsumer implements Consumer {
    /**
     * Fixed per instance, so one instance handles either the list path or the error path.
     */
    public final int kind;
    public final InterstitialLoader presenter;

    public PlayListConsumer(InterstitialLoader presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                final List list = (List) o;
                final MvpBasePresenter presenter = this.presenter;
                final MvpBasePresenter target = presenter;
                Object view;
                // getView() is re-read before each view call, and the call is skipped while it is null.
                if ((view = target.getView()) != null) {
                    ((PlaylistView)view).closeDialogs();
                }
                final Object view2;
                if ((view2 = target.getView()) != null) {
                    ((PlaylistView)view2).showTracksLoaded();
                }
                return;
            default:
                final Throwable t = (Throwable) o;
                final MvpBasePresenter presenter2 = this.presenter;
                final MvpBasePresenter target2 = presenter2;
                Object view3;
                if ((view3 = target2.getView()) != null) {
                    ((PlaylistView)view3).closeDialogs();
                }
                final Object view4;
                if ((view4 = target2.getView()) != null) {
                    ((PlaylistView)view4).showAddError();
                }
        }
    }
}
