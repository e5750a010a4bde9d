/** Stand-in for com.ogury.ed.internal.ee_2 (Ogury SDK internal event hook, minified; does nothing). */
package com.ogury.ed.internal;

public class ee_2 {

    public static void b(nq_2 target, String name, String value, long time) { }
}
