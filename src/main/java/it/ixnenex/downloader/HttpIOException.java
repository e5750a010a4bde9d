/*
 * IOException subtype that only wraps a cause, with no message of its own.
 */
package it.ixnenex.downloader;

import java.io.IOException;

public class HttpIOException extends IOException {

  public HttpIOException(Throwable cause) {

    super(cause);
  }
}
