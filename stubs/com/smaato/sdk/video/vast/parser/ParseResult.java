/** Stand-in for com.smaato.sdk.video.vast.parser.ParseResult (Smaato SDK VAST parse result); does nothing. */
package com.smaato.sdk.video.vast.parser;

public class ParseResult<T> {
}
