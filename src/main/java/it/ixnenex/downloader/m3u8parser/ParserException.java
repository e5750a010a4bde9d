package it.ixnenex.downloader.m3u8parser;

import java.io.IOException;

/**
 * Thrown when playlist input cannot be parsed.
 */
public class ParserException extends IOException {
  public ParserException(String message) {
    super(message);
  }
}
