/*
 * Runnable that carries a context, a path and a mode so that a share or open action can be posted
 * to the main thread and run there later.
 */
package addon.paths;

import android.content.Context;

import java.nio.file.Path;

public final class ShareTask implements Runnable {
    public final int mode;
    public final Context context;
    public final Path path;

    public ShareTask(Context context2, Path path2, int mode2) {
        mode = mode2;
        context = context2;
        path = path2;
    }

    @Override
    public final void run() {
        int mode2 = mode;
        Path path2 = path;
        Context context2 = context;
        // Only mode 0 selects the share chooser; mode 1 and every other value open the file
        // through openFile with the flag set to true.
        switch (mode2) {
            case 0:
                ShareUtils.shareFile(context2, path2);
                break;
            default:
                ShareUtils.openFile(context2, path2, true);
                break;
        }
    }
}
