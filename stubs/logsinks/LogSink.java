/* Stand-in for an ad SDK's log output (invented package logsinks). */
package logsinks;

public interface LogSink {
}
