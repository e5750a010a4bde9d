/* Stand-in for the Facebook SDK's install referrer callback (com.facebook.internal, minified):
   receives a referrer that mentions Facebook. */
package com.facebook.internal;

public interface p_2 {
    void a(String referrer);
}
