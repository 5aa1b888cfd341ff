package picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import download.DownloadCallback;
import util.MainThreadRunner;

// Shrinks picked images before they are used: an image larger than the limit (KB) is written again,
// as a JPEG (PNG when it has transparency), into the cache; the callback gets each result with its source.
public final class ImagePicker {
    private ImagePicker() {
    }

    public static final class Builder {
        public final Context context;
        public final ArrayList<String> paths = new ArrayList<>();
        // images up to this size (KB) are kept as they are
        public int limit;
        public DownloadCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder items(List images) {
            for (Object image : images) {
                this.paths.add(String.valueOf(image));
            }
            return this;
        }

        // Works through the images away from the main thread and reports each on it.
        public void show() {
            ArrayList<String> sources = new ArrayList<>(this.paths);
            MainThreadRunner.execute(() -> {
                for (String source : sources) {
                    MainThreadRunner.post(() -> this.callback.onStart());
                    File result = compress(source);
                    if (result != null) {
                        MainThreadRunner.post(() -> this.callback.onSuccess(result, source));
                    } else {
                        MainThreadRunner.post(() -> this.callback.onError(source));
                    }
                }
            });
        }

        private File compress(String source) {
            File file = new File(source);
            if (!file.exists()) {
                return null;
            }
            if (file.length() <= this.limit * 1024L) {
                return file;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(source);
            if (bitmap == null) {
                return null;
            }
            boolean transparent = bitmap.hasAlpha();
            File target = new File(this.context.getCacheDir(),
                    "compressed_" + System.nanoTime() + (transparent ? ".png" : ".jpg"));
            try (FileOutputStream out = new FileOutputStream(target)) {
                bitmap.compress(transparent ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return target;
        }
    }
}
