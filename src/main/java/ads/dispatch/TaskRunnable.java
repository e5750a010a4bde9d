/*
 * Runnable that defers one of three static calls on the a_2 class with the stored dispatcher: e
 * for handler 0, d for 1, and f.a for any other value. The int field named handler only selects
 * the call.
 */
package ads.dispatch;

import com.inmobi.ads.controllers.a_2;

public final class TaskRunnable implements Runnable {
    public final int handler;
   public final a_2 dispatcher;

    public TaskRunnable(a_2 dispatcher, int handler) {
        this.handler = handler;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        switch (handler) {
            case 0:
                com.inmobi.ads.controllers.a_2.e(this.dispatcher);
                break;
            case 1:
                com.inmobi.ads.controllers.a_2.d(this.dispatcher);
                break;
            default:
                com.inmobi.ads.controllers.a_2.f.a(this.dispatcher);
                break;
        }
    }
}
