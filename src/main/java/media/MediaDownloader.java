/*
 * Holds one pick in an invisible fragment that the start method attaches before anything else
 * runs. The picker's answer fills queue with copies under cache/picked, and the pixel size of each
 * copy is read. processQueue then runs compression and waits for every callback, and cropStep
 * crops only the first image. finish ends the pick: it hands the listener the queued items, or
 * clears it, and detaches the fragment. config and resultListener must be set before the picker
 * opens, and finish reaches the listener at most once.
 */
package media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import app.callback2.ListCallback;
import app.callbacks.ArgsSyncCallback;
import app.callbacks.CoordinateCallback;
import engine.CompressEngine;
import permission.PermissionCallback;
import transfer.DownloadTask;

/**
 * The screenless fragment a media pick runs in: it opens the system picker, copies what is
 * picked into the cache, runs the compress and crop steps, and hands the items over.
 */
public class MediaDownloader extends Fragment {
    private static final String TAG = "MediaDownloader";
    /**
     * onActivityResult uses this code to tell the picker's answer apart from the crop screen's
     * answer (CROP_REQUEST).
     */
    private static final int PICK_REQUEST = 10087;
    public static final int CROP_REQUEST = 69;

    // waiting for a permission the pick needs
    public PermissionCallback listener;
    // the picked items not yet handed over
    public final ArrayList<MediaItem> queue = new ArrayList<>();
    /**
     * Set by start before the picker opens. The mediaType, maxCount and engines in it steer every
     * later step.
     */
    private ComponentsConfig config;
    /**
     * Nulled by finish, so later calls to finish reach no one.
     */
    private ListCallback<MediaItem> resultListener;
    /**
     * The item whose crop is pending, set in cropStep and cleared when the crop result arrives.
     */
    private MediaItem cropping;
    private File cropOutput;

    /**
     * commitNow attaches the fragment synchronously, because startActivityForResult in openPicker
     * needs an added fragment.
     */
    static void start(FragmentActivity activity, ComponentsConfig config, ListCallback<MediaItem> listener) {
        MediaDownloader fragment = new MediaDownloader();
        fragment.config = config;
        fragment.resultListener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.openPicker();
    }

    private void openPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any mediaType other than TYPE_VIDEO opens an image picker.
        intent.setType(config.mediaType == ComponentsConfig.TYPE_VIDEO ? "video/*" : "image/*");
        // Multiple choice is offered only when maxCount exceeds 1. applyDefaults sets it to 1.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.maxCount > 1);
        startActivityForResult(intent, PICK_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The callback is cleared before it is called, so one permission answer is delivered only
        // once.
        PermissionCallback callback = listener;
        listener = null;
        if (callback == null) {
            return;
        }
        // A single refused permission reports denial.
        for (int result : grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_REQUEST) {
            // A cancelled pick, or one without data, clears the listener.
            if (resultCode != Activity.RESULT_OK || data == null) {
                finish(false);
                return;
            }
            ArrayList<Uri> uris = new ArrayList<>();
            if (data.getClipData() != null) {
                // Taken from the clip data, capped at max(1, maxCount). For example, five picks
                // with maxCount 3 keep three, and maxCount 0 still keeps one.
                for (int i = 0; i < data.getClipData().getItemCount() && i < Math.max(1, config.maxCount); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                MediaItem item = copyToCache(uri);
                // An item whose copy failed is dropped. If every copy fails, processQueue finds
                // the queue empty and clears the listener.
                if (item != null) {
                    queue.add(item);
                }
            }
            // Sizes are read from the cache copies before any compression.
            readSizes();
            processQueue();
        } else if (requestCode == CROP_REQUEST) {
            // The crop counts only if it returned OK and its output file exists. Otherwise the
            // item keeps its earlier path.
            if (resultCode == Activity.RESULT_OK && cropping != null && cropOutput != null && cropOutput.exists()) {
                cropping.setEditedPath(cropOutput.getPath());
            }
            cropping = null;
            // A cancelled crop still hands the items over, uncropped.
            finish(!queue.isEmpty());
        }
    }

    /** Compresses, then crops, the picked items, then hands them over. */
    public final void processQueue() {
        if (queue.isEmpty()) {
            finish(false);
            return;
        }
        CompressEngine compressEngine = config.compressEngine;
        if (compressEngine == null) {
            cropStep();
            return;
        }
        // These are the cache paths that the compress callback matches against.
        ArrayList<String> sources = new ArrayList<>();
        for (MediaItem item : queue) {
            sources.add(item.path);
        }
        // The one-slot array is a counter the lambda can change. With three sources it goes 3, 2,
        // 1, 0, and cropStep runs after the third callback.
        int[] pending = {sources.size()};
        compressEngine.startCompress(requireContext(), sources, (DownloadTask) (source, result) -> {
            for (MediaItem item : queue) {
                // A null result leaves the item unchanged but still counts toward pending.
                if (item.path.equals(source) && result != null) {
                    item.setEditedPath(result);
                }
            }
            if (--pending[0] == 0) {
                cropStep();
            }
        });
    }

    private void cropStep() {
        // Only image picks with a crop engine are cropped. Any other pick is handed over as is.
        if (config.cropEngine == null || config.mediaType != ComponentsConfig.TYPE_IMAGE) {
            finish(true);
            return;
        }
        // Only the first queued item is cropped. Its result comes back through onActivityResult
        // with CROP_REQUEST.
        cropping = queue.get(0);
        // The timestamp gives each crop its own output file.
        cropOutput = new File(requireContext().getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem item : queue) {
            paths.add(item.path);
        }
        // The crop starts from the compressed copy when there is one.
        String source = cropping.editedPath != null ? cropping.editedPath : cropping.path;
        config.cropEngine.startCropActivity(this, Uri.fromFile(new File(source)), Uri.fromFile(cropOutput), paths);
    }

    /** Records the size read for the queued item {@code index}. */
    public static void applySize(MediaDownloader downloader, int width, int height, int index) {
        // An index outside the queue is ignored.
        if (index >= 0 && index < downloader.queue.size()) {
            MediaItem item = downloader.queue.get(index);
            item.width = width;
            item.height = height;
        }
    }

    // reads each picked file's size in pixels
    private void readSizes() {
        for (int i = 0; i < queue.size(); i++) {
            MediaItem item = queue.get(i);
            MediaInfo info = new MediaInfo();
            // An empty mimeType does not start with "video/", so such items go through the bitmap
            // branch.
            if (item.mimeType.startsWith("video/")) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(item.path);
                    info.width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    info.height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds are decoded, so no pixels are allocated. If decoding fails, the
                // out values are -1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(item.path, options);
                info.width = options.outWidth;
                info.height = options.outHeight;
            }
            // The size passes on through callbacks that carry the item and its queue index i.
            new ArgsSyncCallback(item, new CoordinateCallback(this, i)).onResult(info);
        }
    }

    /**
     * A null or non-numeric value gives 0.
     */
    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void finish(boolean picked) {
        // The listener is taken and cleared first. The items are copied before the queue is
        // emptied, so the list handed over survives the clear.
        ListCallback<MediaItem> listener = resultListener;
        resultListener = null;
        ArrayList<MediaItem> items = new ArrayList<>(queue);
        queue.clear();
        if (isAdded()) {
            // commitAllowingStateLoss does not throw if the activity has already saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (listener != null) {
            // A pick that produced no items clears the listener even when picked is true.
            if (picked && !items.isEmpty()) {
                listener.setItems(items);
            } else {
                listener.clear();
            }
        }
    }

    // the picked content as a file of this app, with its type and (for a video) its length
    private MediaItem copyToCache(Uri uri) {
        ContentResolver resolver = requireContext().getContentResolver();
        // Used when the provider gives no usable display name.
        String name = "media_" + System.currentTimeMillis();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the last path segment, and "." and ".." are refused, so the
                // copy stays inside the picked folder.
                String displayName = new File(cursor.getString(0)).getName();
                if (!displayName.isEmpty() && !".".equals(displayName) && !"..".equals(displayName)) {
                    name = displayName;
                }
            }
        } catch (RuntimeException e) {
            // A failed name query keeps the timestamp name.
            e.printStackTrace();
        }
        File target = new File(new File(requireContext().getCacheDir(), "picked"), name);
        target.getParentFile().mkdirs();
        try (InputStream input = resolver.openInputStream(uri)) {
            if (input == null) {
                // A provider that returns no stream yields no item.
                return null;
            }
            // REPLACE_EXISTING overwrites an earlier copy that has the same name.
            Files.copy(input, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        String mimeType = resolver.getType(uri);
        long duration = 0L;
        if (mimeType != null && mimeType.startsWith("video/")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(target.getPath());
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A non-numeric duration throws NumberFormatException, a RuntimeException, so the
                // duration stays 0.
                duration = value == null ? 0L : Long.parseLong(value);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        // An unknown type becomes "", which later size reading treats as an image.
        return new MediaItem(target.getPath(), mimeType != null ? mimeType : "", duration);
    }
}
