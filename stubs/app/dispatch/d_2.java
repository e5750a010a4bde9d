/**
 * Stand-in for a Facebook SDK task (minified d_2, invented package app.dispatch) that starts the
 * implicit purchase logging of an app id; the stand-in starts nothing.
 */
package app.dispatch;

public class d_2 implements Runnable {

    public d_2(String appId, int kind) {
    }

    @Override
    public void run() {
    }
}
