package it.ixnenex.downloader;

/**
 * A segmented request got a 200 answer, so the server ignores ranges.
 */
public class UnsupportedRangeException extends Exception {

  public UnsupportedRangeException(String message) {

    super(message);
  }
}
