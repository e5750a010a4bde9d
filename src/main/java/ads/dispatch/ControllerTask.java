/*
 * Wraps an owner object and a kind flag in a Runnable. run hands the owner to static method m when
 * kind is 0 and to p for any other value.
 */
package ads.dispatch;

public final class ControllerTask implements Runnable {
    public final int kind;
    public final com.inmobi.ads.controllers.e_2 owner;

    public ControllerTask(com.inmobi.ads.controllers.e_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.inmobi.ads.controllers.e_2.m(owner);
                break;

            default:
                com.inmobi.ads.controllers.e_2.p(this.owner);
                break;
        }
    }
}
