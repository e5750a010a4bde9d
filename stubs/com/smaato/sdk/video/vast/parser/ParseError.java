/** Stand-in for com.smaato.sdk.video.vast.parser.ParseError (Smaato SDK VAST parse error); does nothing. */
package com.smaato.sdk.video.vast.parser;

public class ParseError {
}
