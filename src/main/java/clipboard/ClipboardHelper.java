/*
 * Copies a string to the system clipboard through one shared instance; each copy replaces the
 * primary clip with a plain-text clip labelled "text".
 */
package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

// Puts text on the system clipboard.
public final class ClipboardHelper {
    public static final ClipboardHelper instance = new ClipboardHelper();

    private ClipboardHelper() {
    }

    public void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
