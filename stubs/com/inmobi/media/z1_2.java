/** Stand-in for com.inmobi.media.z1_2 (InMobi SDK error, minified). */
package com.inmobi.media;

public class z1_2 {

    public z1_2(Exception cause) {
    }
}
