/*
 * Contract for writers that take a tagged log message and may throw.
 */
package logging2;

import com.criteo.publisher.logging.LogMessage;

public interface LogWriter {
  void log(String tag, LogMessage message) throws Exception;
}
