/*
 * Saves a bitmap as PNG at the given path after rebuilding it with all-or-nothing transparency.
 * Each ARGB_8888 pixel is unpacked into an RGBA byte buffer whose alpha is 0 for pure black and
 * 255 for everything else, and that buffer is packed back into a new ARGB_8888 bitmap of the same
 * size. Null arguments or any other pixel config end the call before anything is saved.
 */
package app.entity.definition;

import android.graphics.Bitmap;

import java.nio.file.Path;

import addon.paths.AddonPaths;

public final class BitmapSaver {
    public static void saveBitmap(Bitmap bitmap, Path path) {
        if (bitmap == null || path == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return;
        }

        byte[] byteArray = null;

        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        } else {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            // The buffer uses four bytes per pixel in the order R, G, B, computed alpha, and the
            // source alpha is discarded.
            byteArray = new byte[pixels.length * 4];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            int rgbIndex = 0;

            for (int i : pixels) {
                int r = (i >> 16) & 0xFF;
                int g = (i >> 8) & 0xFF;
                int b = i & 0xFF;

                int currentIndex = rgbIndex;
                int nextIndex0 = currentIndex + 1;
                byteArray[currentIndex] = (byte) r;
                int nextIndex1 = nextIndex0 + 1;
                byteArray[nextIndex0] = (byte) g;
                int nextIndex2 = nextIndex1 + 1;
                byteArray[nextIndex1] = (byte) b;
                rgbIndex = nextIndex2 + 1;
                // For example, 0xFF000000 becomes 0,0,0,0 (transparent), while 0x80010000 becomes
                // 1,0,0,255 (opaque).
                byteArray[nextIndex2] = (byte) (r == 0 && g == 0 && b == 0 ? 0 : 255);
            }
        }

        // byteArray stays null only when the config was not ARGB_8888.
        if (byteArray == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] newPixels = new int[byteArray.length / 4];
        int byteIndex = 0;

        for (int k = 0; k < newPixels.length; k++) {
            int currentByteIndex = byteIndex;

            int red = byteArray[currentByteIndex++] & 0xFF;
            int green = byteArray[currentByteIndex++] & 0xFF;
            int blue = byteArray[currentByteIndex++] & 0xFF;
            int alpha = byteArray[currentByteIndex++] & 0xFF;

            // Repacks the bytes as ARGB with alpha in the top byte, so the bytes 1,0,0,255 become
            // 0xFF010000.
            newPixels[k] = (red << 16) | (alpha << 24) | (green << 8) | blue;
            byteIndex = currentByteIndex;
        }

        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newBitmap.setPixels(newPixels, 0, width, 0, 0, width, height);

        AddonPaths.saveBitmapAsPng(newBitmap, path);
    }
}
