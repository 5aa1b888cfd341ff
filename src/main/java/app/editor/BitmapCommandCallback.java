/*
 * Turns a loaded bitmap into a run_command event sent to the game. A non-null bitmap is split into
 * a chunk count and posted, with the target path and the work's object identifier, to a
 * FillCommandWriter. When the writer reports its generated paths, each path is registered as a
 * behavior file and becomes a "function" command, and the batch is sent under the stored
 * identifier. The shared AtomicInteger counts events actually sent. The CountDownLatch is counted
 * down on the null-bitmap branch and at the end of onPathsReady, so a waiting thread is released
 * whether or not commands were produced.
 */
package app.editor;

import android.graphics.Bitmap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import addon.paths.AddonPaths;
import app.commands.ColorMapper;
import app.commands.FillCommandWriter;
import util.MainThreadRunner;

public final class BitmapCommandCallback implements CustomSkinEditorView.BitmapReadyCallback {
    public final AtomicInteger counter;
    public final CountDownLatch latch;
    public final CustomSkinEditorView editor;
    public final String identifier;
    public final Path path;
    public BitmapCommandCallback(CustomSkinEditorView saveView, Path path, String s2, AtomicInteger atomicInteger, CountDownLatch countDownLatch) {
        this.editor = saveView;
        this.path = path;
        this.identifier = s2;
        this.counter = atomicInteger;
        this.latch = countDownLatch;
    }
    public final void onBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Path path = this.path;
            // Read before the callback is created, so a later change to the work's identifier does
            // not affect this conversion.
            String objectIdentifier = this.editor.userWork.objectIdentifier;
            ColorMapper.Callback callback = new ColorMapper.Callback() {
                public final void onPathsReady(List<Path> paths) {
                    BitmapCommandCallback outer = BitmapCommandCallback.this;
                    // A null or empty list skips sending and leaves the counter unchanged, but
                    // still falls through to the latch countdown below.
                    if (paths != null && paths.size() > 0) {
                        JsonArray arr = new JsonArray();
                        // Placed first so the message runs before any of the function commands
                        // that follow it in the array.
                        arr.add("say processing...");
                        for (Path filePath : paths) {
                            Object[] formatArgs = new Object[1];
                            String functionPath = AddonPaths.getFunctionFilePath(outer.editor.userWork).toString();
                            // Keeps the function file path up to its last slash as the directory,
                            // then appends the last segment of the generated path.
                            String behaviorFile = androidx.activity.b_2.l(functionPath.substring(0, functionPath.lastIndexOf("/")), "/")
                                    .append(AddonPaths.getLastPathSegment(filePath.toString())).toString();
                            outer.editor.userWork.addAddonBehaviorFile(behaviorFile);
                            // The command name is the generated file's last segment after
                            // stripLastExtension, formatted into "function %s".
                            formatArgs[0] = AddonPaths.stripLastExtension(AddonPaths.getLastPathSegment(filePath.toString()));
                            String command = String.format("function %s", formatArgs);
                           arr.add(command);
                        }
                        JsonObject event = new JsonObject();
                        JsonObject runCommand = new JsonObject();
                        runCommand.add("command", arr);
                        // The sent JSON has the shape {"run_command":{"command":["say
                        // processing...","function ...",...]}}.
                        event.add("run_command", runCommand);
                        outer.editor.workState.commandSender.sendCommand(outer.identifier, event);
                        outer.counter.incrementAndGet();
                    }
                    outer.latch.countDown();
                }
            };
            int totalPixels = bitmap.getWidth() * bitmap.getHeight();
            // One chunk per 8100 pixels, rounded up. For example, 64×64 = 4096 gives 1, and
            // 200×100 = 20000 gives ceil(2.47) = 3. It is 0 only when a dimension is 0.
            int chunkLimit = (int)Math.ceil((float)totalPixels / 8100.0F);
            if (chunkLimit == 0) {
                callback.onPathsReady(null);
            } else {
                MainThreadRunner.post(new FillCommandWriter(path, chunkLimit, objectIdentifier, bitmap, callback));
            }
        } else {
            // A failed load still releases one latch count, so the waiter does not block on it.
            this.latch.countDown();
        }
    }
}
