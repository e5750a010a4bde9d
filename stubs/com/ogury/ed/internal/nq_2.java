/** Stand-in for com.ogury.ed.internal.nq_2 (Ogury SDK internal, minified; does nothing). */
package com.ogury.ed.internal;

public class nq_2 {
}
