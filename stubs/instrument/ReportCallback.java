/* Stand-in for the Facebook SDK's callback that deletes a sent crash shield report once its request
   completes (invented package instrument). Nothing is sent, so it never runs. */
package instrument;

public final class ReportCallback {
    public final ShieldReport report;

    public ReportCallback(ShieldReport report) {
        this.report = report;
    }
}
