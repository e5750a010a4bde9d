/**
 * Stand-in for AppLovin's bundled ExoPlayer minified class com.applovin.exoplayer2.a.a_2 (the
 * analytics collector). Only the static event bodies that the app's dispatchers call are here;
 * each one does nothing, so no listener hears any event.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak_2;
import com.applovin.exoplayer2.am_2;
import com.applovin.exoplayer2.an_2;
import com.applovin.exoplayer2.v_2;
import com.applovin.exoplayer2.h.ad_2;

/**
 * Every static method here has an empty body, so its arguments are never read. All but q take a
 * b.a_2 first and a b last. q instead takes an a_2 instance, an an_2, a b and an l.m.
 */
public class a_2 {

    public static void A(b.a_2 t, ac_2 v, b l) { }
    public static void B(b.a_2 t, v_2 f, com.applovin.exoplayer2.c.h_2 e, b l) { }
    public static void D(b.a_2 t, com.applovin.exoplayer2.h.j_2 i, com.applovin.exoplayer2.h.m d, b l) { }
    public static void F(b.a_2 t, Exception e, b l) { }
    public static void G(b.a_2 t, com.applovin.exoplayer2.c.e_2 c, b l) { }
    public static void H(b.a_2 t, String s, b l) { }
    public static void I(b.a_2 t, b l) { }
    public static void K(b.a_2 t, boolean v, b l) { }
    public static void L(b.a_2 t, com.applovin.exoplayer2.m.o_2 v, b l) { }
    public static void M(b.a_2 t, b l) { }
    public static void N(b.a_2 t, com.applovin.exoplayer2.c.e_2 c, b l) { }
    public static void P(b.a_2 t, b l) { }
    public static void Q(b.a_2 t, int v, b l) { }
    public static void R(b.a_2 t, com.applovin.exoplayer2.h.j_2 i, com.applovin.exoplayer2.h.m d, b l) { }
    public static void S(b.a_2 t, com.applovin.exoplayer2.g.a_2 m, b l) { }
    public static void T(b.a_2 t, Exception e, b l) { }
    public static void U(b.a_2 t, com.applovin.exoplayer2.h.j_2 i, com.applovin.exoplayer2.h.m d, b l) { }
    public static void V(b.a_2 t, com.applovin.exoplayer2.h.m d, b l) { }
    public static void W(b.a_2 t, am_2 p, b l) { }
    public static void a0(b.a_2 t, Exception e, b l) { }
    public static void b0(b.a_2 t, b l) { }
    public static void c0(b.a_2 t, com.applovin.exoplayer2.c.e_2 c, b l) { }
    public static void d0(b.a_2 t, String s, b l) { }
    public static void e(b.a_2 t, Exception e, b l) { }
    public static void e0(b.a_2 t, int v, b l) { }
    public static void f(b.a_2 t, com.applovin.exoplayer2.c.e_2 c, b l) { }
    public static void f0(b.a_2 t, b l) { }
    public static void g(b.a_2 t, ak_2 e, b l) { }
    public static void h(b.a_2 t, int v, b l) { }
    public static void h0(b.a_2 t, ad_2 g, com.applovin.exoplayer2.j.h_2 s, b l) { }
    public static void i(b.a_2 t, int reason, an_2.e_2 o, an_2.e_2 n, b l) { }
    public static void j(b.a_2 t, boolean v, b l) { }
    public static void k(b.a_2 t, b l) { }
    public static void n(b.a_2 t, ab_2 item, int reason, b l) { }
    public static void o(b.a_2 t, boolean v, b l) { }
    public static void q(a_2 c, an_2 p, b l, com.applovin.exoplayer2.l.m f) { }
    public static void u(b.a_2 t, an_2.a_2 c, b l) { }
    public static void v(b.a_2 t, v_2 f, com.applovin.exoplayer2.c.h_2 e, b l) { }
    public static void z(b.a_2 t, b l) { }
}
