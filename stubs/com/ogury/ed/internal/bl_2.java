/** Stand-in for com.ogury.ed.internal.bl_2 (Ogury SDK internal view, minified; does nothing). */
package com.ogury.ed.internal;

import android.view.View;

public class bl_2 {

    public static void b(bl_2 target) { }

    public static void c(bl_2 target, View clicked) { }
}
