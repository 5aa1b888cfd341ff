// Stand-in for Google's datatransport SQLiteEventStore: the database of events waiting to be sent and of the
// events dropped per log source; its clock and the app's namespace. No transport sends anything here.
package eventdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.function.Supplier;

import transport.event.Encoding;

public final class LocalEventDatabase {
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");

    public interface SqlFunction<T, U> {
        U apply(T input);
    }

    public interface Clock {
        long getTime();
    }

    public final SQLiteOpenHelper helper;
    public final Clock clock;
    public final Supplier<String> namespaceSupplier;

    public LocalEventDatabase(SQLiteOpenHelper helper, Clock clock, Supplier<String> namespaceSupplier) {
        this.helper = helper;
        this.clock = clock;
        this.namespaceSupplier = namespaceSupplier;
    }

    public SQLiteDatabase getDatabase() {
        // Opens the database in one try, unlike SQLiteEventStore, which retries while the database
        // is locked before giving up.
        return helper.getWritableDatabase();
    }

    public static <T> T withCursor(Cursor cursor, SqlFunction<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    // The row id of the backend and priority in transport_contexts, or null while none was stored.
    public static Long getContextId(SQLiteDatabase database, TransportContext context) {
        // Matches backend and priority only, whereas SQLiteEventStore also matches the context's
        // extras, or requires them to be null.
        String[] args = {context.getBackendName(), Integer.toString(context.getPriority().ordinal())};
        return withCursor(database.query("transport_contexts", new String[]{"_id"},
                "backend_name = ? and priority = ?", args, null, null, null),
                cursor -> cursor.moveToNext() ? cursor.getLong(0) : null);
    }

    public void recordDropped(long count, LogEventDropped.Reason reason, String logSource) {
        SQLiteDatabase database = getDatabase();
        String[] args = {logSource, Integer.toString(reason.getNumber())};
        // The check and the update or insert run outside a transaction, unlike SQLiteEventStore,
        // which wraps them in one.
        boolean known = withCursor(database.rawQuery(
                "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args), Cursor::moveToNext);
        if (known) {
            database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + count
                    + " WHERE log_source = ? AND reason = ?", args);
        } else {
            ContentValues values = new ContentValues();
            values.put("log_source", logSource);
            values.put("reason", reason.getNumber());
            values.put("events_dropped_count", count);
            database.insert("log_event_dropped", null, values);
        }
    }
}
