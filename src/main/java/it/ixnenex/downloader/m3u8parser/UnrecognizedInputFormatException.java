/*
 * ParserException subtype whose constructor only passes its message to the parent.
 */
package it.ixnenex.downloader.m3u8parser;

public class UnrecognizedInputFormatException extends ParserException {

  public UnrecognizedInputFormatException(String message) {

    super(message);
  }
}
