/*
 * IOException subtype that only wraps a cause through its parent constructor.
 */
package it.ixnenex.downloader;

import java.io.IOException;

public class DestinationIOException extends IOException {

  public DestinationIOException(Throwable cause) {

    super(cause);
  }
}
