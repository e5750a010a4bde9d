package it.ixnenex.downloader;

/**
 * A 206 answer whose Content-Range is missing or does not match the requested segment.
 */
public class InvalidContentRangeException extends Exception {

  public InvalidContentRangeException(String message) {

    super(message);
  }
}
