package it.ixnenex.downloader;

import java.io.IOException;

/**
 * Not enough free space at the destination for the bytes still to download. An IOException, so it
 * travels through the destination's write path.
 */
public class InsufficientSpaceException extends IOException {

  public InsufficientSpaceException(String message) {

    super(message);
  }
}
