/** Stand-in for l3.b (Google datatransport runtime persisted event value, minified); does nothing. */
package l3;

public final class b extends i {

    private final long id;
    private final e3.s_2 context;
    private final e3.h_2 event;

    public b(long id, e3.s_2 context, e3.h_2 event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override
    public e3.h_2 a() {
        return event;
    }

    @Override
    public long b() {
        return id;
    }

    @Override
    public e3.s_2 c() {
        return context;
    }
}
