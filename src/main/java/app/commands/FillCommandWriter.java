/*
 * Converts a bitmap into text files of single-block fill commands, one per pixel, spread over
 * numbered .mcfunction files. run prepares every output path, walks the pixels mapping each colour
 * through ColorMapper, and writes a batch of lines each time a file boundary is crossed. It then
 * posts the callback and the path list to the main thread.
 */
package app.commands;

import android.graphics.Bitmap;
import android.util.Size;

import com.amplifyframework.storage.s3.operation.f_2;
import com.lanratix.craftmods.serializable.CAGameItemModel;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import addon.paths.AddonPaths;

import app.syvinex.color.PixelBuffer;

import app.editor.util.Color2;

import util.MainThreadRunner;

public final class FillCommandWriter implements Runnable {
    public final Path outputDir;

    /**
     * Must be at least lastIndex / 8100 + 1, or list.get throws while flushing.
     */
    public final int fileCount;

    public final String prefix;

    public final Bitmap image;

    public final ColorMapper.Callback listener;

    public FillCommandWriter(Path outputDir, int fileCount, String prefix, Bitmap image, ColorMapper.Callback callback) {
        this.outputDir = outputDir;
        this.fileCount = fileCount;
        this.prefix = prefix;
        this.image = image;
        this.listener = callback;
    }

    @Override
    public final void run() {
        ArrayList list = new ArrayList();
        AddonPaths.ensureParentDirectories(this.outputDir);
        for (int i = 0; i < this.fileCount; i++) {
            Path pathJoin = Paths.get(this.outputDir.toString(), String.format("%s_%s.mcfunction", this.prefix, Integer.valueOf(i)));
            list.add(pathJoin);
            // Deleting first means no old content survives. Files past the last used chunk stay
            // absent but are still reported.
            AddonPaths.deleteFile(pathJoin);
            AddonPaths.ensureParentDirectories(pathJoin);
        }
        ArrayList list2 = new ArrayList();
        PixelBuffer pixelBuffer = PixelBuffer.fromBitmap(this.image);
        // Centres the image horizontally: for width 5, halfWidth is 2 and columns 0..4 become x =
        // -2..2.
        int halfWidth = pixelBuffer.size.getWidth() / 2;
        Size size = pixelBuffer.size;
        int lastIndex = (size.getHeight() * size.getWidth()) - 1;
        int fileIndex = 0;
        for (int row = 0; row < size.getHeight(); row++) {
            for (int column = 0; column < size.getWidth(); column++) {
                int x = column - halfWidth;
                // Both indices are counted from the far end, so row 0, column 0 reads the buffer's
                // opposite corner.
                int pixelIndex = pixelBuffer.indexOf((size.getHeight() - 1) - row, (size.getWidth() - 1) - column);
                // Four consecutive entries form one colour. A missing index, or one whose fourth
                // entry would fall past the array, yields Color2.empty().
                Color2 color = -1 == pixelIndex ? Color2.empty() : pixelIndex + 3 >= pixelBuffer.pixels.length ? Color2.empty() : new Color2(pixelBuffer.pixels[pixelIndex], pixelBuffer.pixels[pixelIndex + 1], pixelBuffer.pixels[pixelIndex + 2], pixelBuffer.pixels[pixelIndex + 3]);
                String line;
                if (color.alpha == 0) {
                    line = String.format("fill ~%s ~%s ~ ~%s ~%s ~ %s %s\n", Integer.valueOf(x), Integer.valueOf(row), Integer.valueOf(x), Integer.valueOf(row), "air", "0");
                } else {
                    CAGameItemModel model = ColorMapper.findClosestModel(color);
                    if (model == null) {
                        line = String.format("fill ~%s ~%s ~ ~%s ~%s ~ %s %s\n", Integer.valueOf(x), Integer.valueOf(row), Integer.valueOf(x), Integer.valueOf(row), "iron_block", "0");
                    } else {
                        String str = model.data;
                        if (str == null) {
                            str = "0";
                        }
                        line = String.format("fill ~%s ~%s ~ ~%s ~%s ~ %s %s\n", Integer.valueOf(x), Integer.valueOf(row), Integer.valueOf(x), Integer.valueOf(row), model.gameID, str);
                    }
                }
                list2.add(line);
                // Commands are flushed to the next file every 8100 pixels and at the last pixel.
                int index = (size.getWidth() * row) + column;
                // Trace: at index 8100 the chunk is 1, which exceeds fileIndex 0, so pixels
                // 0..8100 go to file 0. At 16200, pixels 8101..16200 go to file 1, and the last
                // pixel writes the remainder.
                if (index % 8100 == 0 || index == lastIndex) {
                    int chunk = index / 8100;
                    if (chunk > fileIndex || index == lastIndex) {
                        AddonPaths.writeLinesToFile((Path) list.get(fileIndex), list2);
                        list2.clear();
                        fileIndex = chunk;
                    }
                }
            }
        }
        // An image with no pixels writes nothing but still reports every prepared path.
        MainThreadRunner.post(new f_2(21, this.listener, list));
    }
}
