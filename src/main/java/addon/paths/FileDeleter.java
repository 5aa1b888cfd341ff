/*
 * Consumer that deletes the File it is given, ignoring delete's boolean result; any other argument
 * type fails the cast.
 */
package addon.paths;

import java.io.File;
import java.util.function.Consumer;

public final class FileDeleter implements Consumer {
    public FileDeleter() {
    }

    @Override
    public final void accept(Object file) {
        ((File) file).delete();
    }
}
