/*
 * Wraps a controller object and a kind flag in a Runnable. run passes the controller to static
 * method A when kind is 0 and to B for every other value.
 */
package ads.dispatch;

public final class ControllerRunnable implements Runnable {
    public final int kind;
    public final com.inmobi.ads.controllers.d_2 handler;

    public ControllerRunnable(com.inmobi.ads.controllers.d_2 handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.inmobi.ads.controllers.d_2.A(this.handler);
                break;
            default:
                com.inmobi.ads.controllers.d_2.B(this.handler);
                break;
        }
    }
}
