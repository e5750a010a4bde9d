/** Stand-in for the Pollfish survey SDK's show-survey task (minified lb.b): there is no survey to show. */
package lb;

public final class b implements Runnable {
    @Override
    public void run() {
    }
}
