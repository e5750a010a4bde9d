package it.ixnenex.downloader;

/**
 * The remote file differs from the one partly downloaded: its Last-Modified or ETag changed, the
 * validators are missing, or the range no longer fits (416).
 */
public class ResourceChangedException extends Exception {

  public ResourceChangedException(String message) {

    super(message);
  }
}
