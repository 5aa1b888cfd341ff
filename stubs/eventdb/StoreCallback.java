// Stand-in for Google's datatransport step run over the events that reached their retry limit (kind 1): each
// row (count, log source) is recorded as dropped.
package eventdb;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public final class StoreCallback implements LocalEventDatabase.SqlFunction<Cursor, Object> {
    public final LocalEventDatabase store;
    public final int kind;

    public StoreCallback(LocalEventDatabase store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            store.recordDropped(cursor.getInt(0), LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
        }
        return null;
    }
}
