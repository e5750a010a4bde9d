/** Stand-in for l3.k (Google datatransport runtime SQLite event store, minified); does nothing. */
package l3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

public class k {

    public static final b3.b f = new b3.b("proto");

    public c b;
    public e_2 d;
    public d e;

    /** No database in this stand-in. */
    public SQLiteDatabase e() {
        return null;
    }

    /** No stored events. */
    public List<i> j(SQLiteDatabase database, e3.s_2 context, int limit) {
        return new ArrayList<>();
    }

    /** No value read. */
    public static Object m(Cursor cursor, j_2 reader) {
        return null;
    }

    /** A name and value stored with an event. */
    public static final class b {

        public final String a;
        public final String b;

        public b(String name, String value) {
            this.a = name;
            this.b = value;
        }
    }

    /** Clock. */
    public interface c {
        long a();
    }

    /** Supplies a value. */
    public interface d {
        String get();
    }
}
