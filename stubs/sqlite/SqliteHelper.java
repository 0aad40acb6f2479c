// Stand-in for datatransport's SQLiteEventStore.Function (transport-runtime), which ResultValueAdapter
// implements: the real interface is package-private.
package sqlite;

public final class SqliteHelper {
    public interface Function<T, U> {
        U apply(T t);
    }
}
