/** Stand-in for the Pollfish survey SDK's show-survey task (minified lb.b): shows the loaded survey's page. */
package lb;

public final class b implements Runnable {
    @Override
    public void run() {
        d_2.show();
    }
}
