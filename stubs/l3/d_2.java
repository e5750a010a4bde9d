/** Stand-in for l3.d_2 (Google datatransport runtime event store, minified); does nothing. */
package l3;

public interface d_2 {

    void P(e3.s_2 context, e3.n_2 event);

    Iterable K(e3.s_2 context);

    void A(Iterable events);
}
