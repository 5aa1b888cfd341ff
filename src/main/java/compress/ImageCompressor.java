/*
 * Builder collects the sources. launch copies them, calls onStart on the caller's thread, and
 * hands the whole loop to MainThreadRunner.execute. Each source's outcome is then posted back
 * through MainThreadRunner.post, once per source, keyed by the source's string form.
 */
package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import download.DownloadCallback;
import util.MainThreadRunner;

/**
 * Shrinks picked images before they are sent: each image larger than ignoreSize KB is scaled to at most
 * 2048 px and saved as a JPEG in the cache; smaller ones are used as they are. The listener hears, on the
 * main thread, each source (a Uri or a path) with its result file, or the source alone when it failed.
 */
public final class ImageCompressor {
    /**
     * Longest side allowed for a recompressed image, in pixels; it drives both the sample size and
     * the final scale.
     */
    public static final int MAX_SIDE = 2048;

    public static final class Builder {
        public final Context context;
        public final ArrayList<Object> sources = new ArrayList<>();
        public int ignoreSize;
        public DownloadCallback listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Takes a raw list, so any objects can enter; compress handles only Uris and objects whose
         * toString is a file path.
         */
        public final Builder load(ArrayList list) {
            this.sources.addAll(list);
            return this;
        }

        public final void launch() {
            // Copies the sources and captures the listener so that changes to the builder after
            // launch do not affect this run.
            ArrayList<Object> sources = new ArrayList<>(this.sources);
            DownloadCallback listener = this.listener;
            if (listener != null) {
                listener.onStart();
            }
            MainThreadRunner.execute(() -> {
                for (Object source : sources) {
                    File result = compress(source);
                    // The key is the Uri string or the path, so the listener matches results to
                    // sources by that text.
                    String key = source.toString();
                    MainThreadRunner.post(() -> {
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.onSuccess(result, key);
                        } else {
                            listener.onError(key);
                        }
                    });
                }
            });
        }

        private File compress(Object source) {
            try {
                // A content Uri has no file to measure, so original is null and the image is
                // always decoded and recompressed; file Uris and plain paths become a File.
                File original = source instanceof Uri && !"file".equals(((Uri) source).getScheme()) ? null
                        : new File(source instanceof Uri ? ((Uri) source).getPath() : source.toString());
                // ignoreSize is in KB: at 200, any file of up to 204800 bytes is returned
                // unchanged, including one of exactly that size.
                if (original != null && original.length() <= this.ignoreSize * 1024L) {
                    return original;
                }
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                decode(source, bounds);
                int sampleSize = 1;
                // Halves until the next halving would drop below MAX_SIDE. For a 9000 px side:
                // 9000/2 = 4500 gives 2, 9000/4 = 2250 gives 4, 9000/8 = 1125 stops, so the image
                // is decoded at about 2250 px.
                while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
                    sampleSize *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                Bitmap bitmap = decode(source, options);
                if (bitmap == null) {
                    return null;
                }
                // Scale comes from the decoded size; 2250 x 1500 gives 2048/2250 ≈ 0.91 and so
                // 2048 x 1365. An image already within MAX_SIDE keeps scale 1 and is not resized.
                float scale = Math.min(1.0f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                if (scale < 1.0f) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                }
                File directory = new File(this.context.getCacheDir(), "compress");
                directory.mkdirs();
                // nanoTime gives each output its own name within the shared compress folder.
                File result = new File(directory, System.nanoTime() + ".jpg");
                try (OutputStream out = new FileOutputStream(result)) {
                    // JPEG at quality 80; any transparency is dropped in this format.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private Bitmap decode(Object source, BitmapFactory.Options options) throws Exception {
            // Non-file Uris are read through the ContentResolver; try-with-resources closes the
            // stream after each of the two decodes.
            if (source instanceof Uri && !"file".equals(((Uri) source).getScheme())) {
                try (InputStream in = this.context.getContentResolver().openInputStream((Uri) source)) {
                    return BitmapFactory.decodeStream(in, null, options);
                }
            }
            // File Uris and paths decode straight from disk by path.
            String path = source instanceof Uri ? ((Uri) source).getPath() : source.toString();
            return BitmapFactory.decodeFile(path, options);
        }
    }
}
