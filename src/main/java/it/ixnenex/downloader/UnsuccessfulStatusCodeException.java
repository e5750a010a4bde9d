package it.ixnenex.downloader;

/**
 * The server answered with a non-2xx status; the message holds the code.
 */
public class UnsuccessfulStatusCodeException extends Exception {

  public UnsuccessfulStatusCodeException(String message) {

    super(message);
  }
}
