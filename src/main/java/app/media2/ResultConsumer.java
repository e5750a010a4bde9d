package app.media2;

import java.util.List;

/**
 * kind 0 takes a Throwable and shows a load error; any other kind takes a list and shows the
 * removed toast.
 */
public final class ResultConsumer implements xi.g_2 {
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
                final z9.a_2 presenter = this.presenter;
                final z9.a_2 target = presenter;
                Object view;
                // Both paths close dialogs before their message, and skip the view while c() is
                // null.
                if ((view = target.c()) != null) {
                    ((PlaylistView)view).closeDialogs();
                }

                final Object view2;
                if ((view2 = target.c()) != null) {
                    ((PlaylistView)view2).showLoadError();
                }
                return;
            default:
                final List list = (List) o;
                final z9.a_2 presenter2 = this.presenter;
                final z9.a_2 target2 = presenter2;
                Object view3;
                if ((view3 = target2.c()) != null) {
                    ((PlaylistView)view3).closeDialogs();
                }

                final Object view4;
                if ((view4 = target2.c()) != null) {
                    ((PlaylistView)view4).showRemovedToast();
                }
        }
    }
}
