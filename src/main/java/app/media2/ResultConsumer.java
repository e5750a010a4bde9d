/*
 * Turns an error or a list result into view updates for an InterstitialLoader's PlaylistView. kind
 * 0 takes a Throwable and shows the load error; any other kind takes a List and shows the removed
 * toast. Neither the error nor the list contents are read.
 */
package app.media2;

import java.util.List;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {
    /**
     * Fixed per instance: 0 makes an error consumer, and any other value makes a success consumer.
     */
    public final int kind;
    public final InterstitialLoader presenter;

    public ResultConsumer(InterstitialLoader presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                final Throwable t = (Throwable) o;
                final MvpBasePresenter presenter = this.presenter;
                final MvpBasePresenter target = presenter;
                Object view;
                // Both paths close dialogs before their message, and skip the view while getView() is
                // null.
                if ((view = target.getView()) != null) {
                    ((PlaylistView)view).closeDialogs();
                }

                final Object view2;
                if ((view2 = target.getView()) != null) {
                    ((PlaylistView)view2).showLoadError();
                }
                return;
            default:
                // The cast only checks the type, so an empty list still shows the removed toast.
                final List list = (List) o;
                final MvpBasePresenter presenter2 = this.presenter;
                final MvpBasePresenter target2 = presenter2;
                Object view3;
                if ((view3 = target2.getView()) != null) {
                    ((PlaylistView)view3).closeDialogs();
                }

                final Object view4;
                if ((view4 = target2.getView()) != null) {
                    ((PlaylistView)view4).showRemovedToast();
                }
        }
    }
}
