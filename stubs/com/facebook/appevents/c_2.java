/** Stand-in for com.facebook.appevents.c_2 (Facebook SDK app event, minified): a plain event with no members. */
package com.facebook.appevents;

public class c_2 {
}
