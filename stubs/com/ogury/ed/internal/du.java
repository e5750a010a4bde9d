/** Stand-in for com.ogury.ed.internal.du (Ogury SDK internal, minified; does nothing). */
package com.ogury.ed.internal;

public class du {

    public static void d(du target, nq_2 value) { }
}
