/** Stand-in for com.criteo.publisher.h_2 (Criteo SDK internal, minified; holds nothing). */
package com.criteo.publisher;

public class h_2 {
}
