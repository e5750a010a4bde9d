/** Stand-in for com.criteo.publisher.f0_2 (Criteo SDK internal, minified; holds nothing). */
package com.criteo.publisher;

public class f0_2 {
}
