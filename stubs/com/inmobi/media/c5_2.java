/** Stand-in for com.inmobi.media.c5_2 (InMobi SDK logger, minified; logs nothing). */
package com.inmobi.media;

public class c5_2 {

    public void a(String tag, String message) { }

    public void b(String tag, String message) { }
}
