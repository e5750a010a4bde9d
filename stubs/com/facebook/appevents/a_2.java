/** Stand-in for com.facebook.appevents.a_2 (Facebook SDK access-token/app-id key, minified): a plain key with no members. */
package com.facebook.appevents;

public class a_2 {
}
