package it.ixnenex.downloader;

/**
 * A resume was requested but the server cannot continue the partial download (no range
 * support, or a 200 answer to a range request).
 */
public class CannotResumeException extends Exception {

  public CannotResumeException(String message) {

    super(message);
  }
}
