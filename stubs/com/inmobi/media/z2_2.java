/** Stand-in for com.inmobi.media.z2_2 (InMobi SDK error listener, minified). */
package com.inmobi.media;

public interface z2_2 {

    void a(z1_2 error);
}
