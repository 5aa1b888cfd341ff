// Stand-in for Google's datatransport step that reads when client metrics were last uploaded: the window from then
// to now.
package eventdb;

import android.database.Cursor;

import metrics.MetricsWindow;

public final class UploadTimeReader implements LocalEventDatabase.SqlFunction<Cursor, MetricsWindow> {
    public final long now;

    public UploadTimeReader(long now) {
        this.now = now;
    }

    @Override
    public MetricsWindow apply(Cursor cursor) {
        cursor.moveToNext();
        return new MetricsWindow(cursor.getLong(0), now);
    }
}
