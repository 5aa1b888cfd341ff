/*
 * Stores an image as ints, four per pixel in red, green, blue, alpha order, and converts between
 * that form and Android bitmaps. fromBitmap unpacks each packed colour into the array and toBitmap
 * packs it back. cropToSubject and downscale wrap their per-pixel loops in those two conversions.
 * All reads and writes of pixels find their place through indexOf, which turns a row and column
 * into the offset of the red value using the stride and byteCount fixed by the constructor.
 * sideBySide and fitToPage instead draw scaled bitmaps onto fixed-size canvases.
 */
package app.syvinex.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Size;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import app.editor.util.Bounds;
import app.editor.util.Color2;
import geometry.Point2;

import java.util.Arrays;

/**
 * Image held as a flat array of red, green, blue and alpha values, four ints per pixel, row by row.
 */
public final class PixelBuffer {
    /**
     * Width counts columns and height counts rows; both fix stride and byteCount at construction.
     */
    public final Size size;
    /**
     * Stays null when the constructor skips allocation because the computed length is out of
     * range.
     */
    public int[] pixels;
    /**
     * Ints per row, four times the width; a width of 5 gives 20.
     */
    public final int stride;
    /**
     * Total ints in pixels, height times stride; indexOf treats any offset at or past it as
     * outside the buffer.
     */
    public final int byteCount;

    public PixelBuffer(Size size) {
        this.size = size;
        int rowLength = size.getWidth() * 4;
        this.stride = rowLength;
        int length = size.getHeight() * rowLength;
        this.byteCount = length;
        // Only a positive length below the limit allocates, so a zero width or height, or a very
        // large image, leaves pixels null.
        if (length > 0 && length < 209715200) {
            int[] values = new int[length];
            this.pixels = values;
            // The zero fill means pixels never written read back as all channels 0, which toBitmap
            // packs as transparent black.
            Arrays.fill(values, 0);
        } else {
            d_2.d("rawDataLength=" + length);
        }
    }

    public static Bitmap sideBySide(Bitmap left, Bitmap right) {
        // The left image is drawn first, so the right image is painted over it where they overlap.
        Bitmap finalImage = Bitmap.createBitmap(936, 651, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalImage);
        if (left != null) {
            Bitmap leftImage = Bitmap.createScaledBitmap(left, 528, 651, true);
            // Scaled to 528 wide and placed at x 24, the left image covers x 24 to 551.
            canvas.drawBitmap(leftImage, 24, 0, null);
        }
        if (right != null) {
            Bitmap rightImage = Bitmap.createScaledBitmap(right, 528, 651, true);
            // The right image loses its first 100 columns and sits on a yellow background
            Rect rect = new Rect(100, 0, rightImage.getWidth() - 100, rightImage.getHeight());
            // The width is rect.right, 528 - 100 = 428, and the height is 651.
            Bitmap newImage = Bitmap.createBitmap(rect.right, rect.bottom, Bitmap.Config.ARGB_8888);
            Canvas croppedCanvas = new Canvas(newImage);
            croppedCanvas.drawColor(Color.YELLOW);
            // Shifting by -100 puts source column 100 at x 0, so columns 100 to 527 fill the
            // 428-pixel width.
            croppedCanvas.drawBitmap(rightImage, -rect.left, -rect.top, null);
            // At x 484 the 428-wide strip covers x 484 to 911, so it hides the left image from 484
            // to 551.
            canvas.drawBitmap(newImage, 484, 0, null);
        }
        return finalImage;
    }

    /**
     * Returns null for null input or a failed conversion; otherwise it returns the cropped bitmap,
     * or the possibly cleaned bitmap when no pixel is visible.
     */
    public static Bitmap cropToSubject(Bitmap bitmap, boolean square, boolean removeBackground) {
        PixelBuffer source;
        if (bitmap == null) {
            d_2.e();
            return null;
        } else {
            if (removeBackground) {
                PixelBuffer original = fromBitmap(bitmap);
                if (original == null) {
                    d_2.e();
                    bitmap = null;
                } else {
                    PixelBuffer pixelBuffer = new PixelBuffer(new Size(bitmap.getWidth(), bitmap.getHeight()));
                    for (int row = 0; row < pixelBuffer.size.getHeight(); row++) {
                        for (int col = 0; col < pixelBuffer.size.getWidth(); col++) {
                            Color2 color = Color2.empty();
                            int sourceIndex = original.indexOf(row, col);
                            // When the source index is out of range, color keeps its
                            // Color2.empty() value.
                            if (-1 != sourceIndex && sourceIndex + 3 < original.pixels.length) {
                                color = new Color2(original.pixels[sourceIndex], original.pixels[sourceIndex + 1], original.pixels[sourceIndex + 2], original.pixels[sourceIndex + 3]);
                            }
                            // Pixels close to the opaque background colour (226, 224, 208) are cleared
                            if (Math.max(Math.abs(color.red - 226), Math.max(Math.abs(color.green - 224), Math.max(Math.abs(color.blue - 208), Math.abs(color.alpha - 255)))) + Math.min(Math.abs(color.red - 226), Math.min(Math.abs(color.green - 224), Math.min(Math.abs(color.blue - 208), Math.abs(color.alpha - 255)))) <= 10) {
                                color = Color2.empty();
                            }
                            int index = pixelBuffer.indexOf(row, col);
                            if (-1 != index) {
                                pixelBuffer.pixels[index] = color.red;
                                pixelBuffer.pixels[index + 1] = color.green;
                                pixelBuffer.pixels[index + 2] = color.blue;
                                pixelBuffer.pixels[index + 3] = color.alpha;
                            }
                        }
                    }
                    // The cleaned bitmap replaces the input, so the bounding-box pass and the
                    // empty-crop return both use it.
                    bitmap = pixelBuffer.toBitmap();
                }
                if (bitmap == null) {
                    d_2.e();
                    return null;
                } else {
                    source = fromBitmap(bitmap);
                }
            } else {
                source = fromBitmap(bitmap);
            }
            if (source == null) {
                d_2.e();
                return null;
            } else {
                // Bounding box of all pixels that are not fully transparent
                int minRow = Integer.MAX_VALUE;
                int minCol = Integer.MAX_VALUE;
                int maxRow = 0;
                int maxCol = 0;
                for (int row = 0; row < source.size.getHeight(); row++) {
                    for (int col = 0; col < source.size.getWidth(); col++) {
                        Color2 color = source.getPixel(new Point2(row, col));
                        if (color.alpha > 0) {
                            if (row < minRow) {
                                minRow = row;
                            }
                            if (row > maxRow) {
                                maxRow = row;
                            }
                            if (col < minCol) {
                                minCol = col;
                            }
                            if (col > maxCol) {
                                maxCol = col;
                            }
                        }
                    }
                }
                // With no visible pixel, minRow stays Integer.MAX_VALUE and maxRow 0, so
                // cropHeight is 0 - 2147483647 + 1 = -2147483646 and the check below returns
                // bitmap uncropped.
                int cropHeight = (maxRow - minRow) + 1;
                int cropWidth = (maxCol - minCol) + 1;
                Size size = new Size(cropWidth, cropHeight);
                if (square) {
                    int squareWidth = Math.max(cropWidth, cropHeight);
                    int squareHeight = Math.max(cropWidth, cropHeight);
                    if (cropWidth > cropHeight) {
                        // Moves the start back by half the difference to centre the box; a crop
                        // 100 wide and 60 tall moves minRow up by 20 and becomes 100 by 100, and
                        // the clamp at 0 can push the box off centre near the top or left edge.
                        minRow = Math.max(0, minRow - (cropWidth - cropHeight) / 2);
                    } else {
                        minCol = Math.max(0, minCol - (cropHeight - cropWidth) / 2);
                    }
                    size = new Size(squareWidth, squareHeight);
                }
                // Tested on the unsquared width and height, so the empty case is caught even when
                // square was requested.
                if (cropWidth <= 0 || cropHeight <= 0) {
                    return bitmap;
                } else {
                    PixelBuffer cropped = new PixelBuffer(size);
                    for (int row = 0; row < cropped.size.getHeight(); row++) {
                        for (int col = 0; col < cropped.size.getWidth(); col++) {
                            int sourceRow = minRow + row;
                            int sourceCol = minCol + col;
                            // Square positions past the source's last row or column are skipped
                            // and keep the zero fill, so they come out transparent.
                            if (sourceRow < source.size.getHeight() && sourceCol < source.size.getWidth()) {
                                Color2 color = source.getPixel(new Point2(sourceRow, sourceCol));
                                int index = cropped.indexOf(row, col);
                                if (-1 != index) {
                                    cropped.pixels[index] = color.red;
                                    cropped.pixels[index + 1] = color.green;
                                    cropped.pixels[index + 2] = color.blue;
                                    cropped.pixels[index + 3] = color.alpha;
                                }
                            }
                        }
                    }
                    return cropped.toBitmap();
                }
            }
        }
    }

    /**
     * Resamples to the given size by averaging blocks of source pixels, converting through
     * fromBitmap and toBitmap.
     */
    public static Bitmap downscale(Bitmap bitmap, Size size) {
        PixelBuffer source = fromBitmap(bitmap);
        // One scale taken from the widths is used on both axes; 1000 wide to 300 gives 3.333 and a
        // sampleSize of 4.
        float scale = (bitmap.getWidth() * 1.0f) / (size.getWidth() * 1.0f);
        int sampleSize = (int) Math.ceil(scale);
        PixelBuffer pixelBuffer = new PixelBuffer(new Size(size.getWidth(), size.getHeight()));
        for (int row = 0; row < pixelBuffer.size.getHeight(); row++) {
            for (int col = 0; col < pixelBuffer.size.getWidth(); col++) {
                float redSum = 0.0f;
                float count = 0.0f;
                float greenSum = 0.0f;
                float blueSum = 0.0f;
                float alphaSum = 0.0f;
                // Average a sampleSize x sampleSize block of source pixels around the scaled position
                for (int dy = 0; dy < sampleSize; dy++) {
                    for (int dx = 0; dx < sampleSize; dx++) {
                        // sampleSize / 2 is integer division before the value is widened, so a
                        // sampleSize of 3 gives 1.0, not 1.5.
                        float half = sampleSize / 2;
                        // For target row 0, column 0 with half 2, offsets start at -2, so the
                        // first samples fall before the image.
                        int index = source.indexOf((int) Math.floor(row * scale - half + dy), (int) Math.floor(col * scale - half + dx));
                        // Negative offsets fail index >= 0 and offsets past the end give -1, so
                        // edge pixels average fewer samples.
                        if (-1 != index && index >= 0) {
                            redSum += (float) source.pixels[index];
                            greenSum += (float) source.pixels[index + 1];
                            blueSum += (float) source.pixels[index + 2];
                            alphaSum += (float) source.pixels[index + 3];
                            count += 1.0f;
                        }
                    }
                }
                // If no sample landed, count is 0 and the float division 0/0 gives NaN, which the
                // int cast turns into 0.
                int red = (int) (redSum / count);
                int green = (int) (greenSum / count);
                int blue = (int) (blueSum / count);
                int alpha = (int) (alphaSum / count);
                int targetIndex = pixelBuffer.indexOf(row, col);
                if (-1 != targetIndex) {
                    pixelBuffer.pixels[targetIndex] = red;
                    pixelBuffer.pixels[targetIndex + 1] = green;
                    pixelBuffer.pixels[targetIndex + 2] = blue;
                    pixelBuffer.pixels[targetIndex + 3] = alpha;
                }
            }
        }
        return pixelBuffer.toBitmap();
    }

    public static Bitmap fitToPage(Bitmap bitmap, boolean large) {
        // The page size depends only on large.
        Size size = new Size(large ? 1872 : 936, large ? 1302 : 651);
        // The margin comes from the width alone and is used on all four sides: 93.6 for a 936-wide
        // page, leaving a box of 748.8 by 463.8.
        float margin = size.getWidth() * 0.1f;
        Bounds bounds = new Bounds(margin, margin, size.getWidth() - (margin * 2), size.getHeight() - margin * 2).fitInside(new Size(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap result = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        // The bounds are truncated to ints for the scaled size, while the position stays a float.
        new Canvas(result).drawBitmap(Bitmap.createScaledBitmap(bitmap, (int) bounds.width, (int) bounds.height, true), bounds.x, bounds.y, null);
        return result;
    }

    /**
     * Returns null for null input; otherwise each packed colour is split into four ints at the
     * offset indexOf gives.
     */
    public static PixelBuffer fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            d_2.e();
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        PixelBuffer pixelBuffer = new PixelBuffer(new Size(width, height));
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                Color2 color = Color2.empty();
                // Bitmap.getPixel takes x then y, so the column is passed first.
                int pixel = bitmap.getPixel(col, row);
                color.red = Color.red(pixel);
                color.green = Color.green(pixel);
                color.blue = Color.blue(pixel);
                color.alpha = Color.alpha(pixel);
                int index = pixelBuffer.indexOf(row, col);
                if (-1 != index) {
                    pixelBuffer.pixels[index] = color.red;
                    pixelBuffer.pixels[index + 1] = color.green;
                    pixelBuffer.pixels[index + 2] = color.blue;
                    pixelBuffer.pixels[index + 3] = color.alpha;
                }
            }
        }
        return pixelBuffer;
    }

    /**
     * Returns Color2.empty() when the index is outside the buffer or its four ints would run past
     * the end of the array.
     */
    public final Color2 getPixel(Point2 point) {
        int index = indexOf(point.row, point.col);
        if (-1 == index || index + 3 >= pixels.length) {
            return Color2.empty();
        }
        return new Color2(pixels[index], pixels[index + 1], pixels[index + 2], pixels[index + 3]);
    }

    /**
     * Positions that indexOf reports as past the end are ignored.
     */
    public final void setPixel(Color2 color, Point2 point) {
        int index = indexOf(point.row, point.col);
        if (-1 == index) {
            return;
        }
        pixels[index] = color.red;
        pixels[index + 1] = color.green;
        pixels[index + 2] = color.blue;
        pixels[index + 3] = color.alpha;
    }

    /**
     * Copies the whole given buffer with its top-left corner at point, reading through getPixel;
     * targets past the end of this buffer are skipped.
     */
    public final void paste(PixelBuffer pixelBuffer, Point2 point) {
        for (int row = 0; row < pixelBuffer.size.getHeight(); row++) {
            for (int col = 0; col < pixelBuffer.size.getWidth(); col++) {
                int targetRow = point.row + row;
                int targetCol = point.col + col;
                Color2 color = pixelBuffer.getPixel(new Point2(row, col));
                int index = indexOf(targetRow, targetCol);
                if (-1 != index) {
                    pixels[index] = color.red;
                    pixels[index + 1] = color.green;
                    pixels[index + 2] = color.blue;
                    pixels[index + 3] = color.alpha;
                }
            }
        }
    }

    /**
     * Packs each pixel into one ARGB int at row * width + col, the row-major order
     * Bitmap.createBitmap expects.
     */
    public final Bitmap toBitmap() {
        int width = this.size.getWidth();
        int height = this.size.getHeight();
        int[] colors = new int[width * height];
        Arrays.fill(colors, 0);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                Color2 color = getPixel(new Point2(row, col));
                colors[(row * width) + col] = Color.argb(color.alpha, color.red, color.green, color.blue);
            }
        }
        return Bitmap.createBitmap(colors, this.size.getWidth(), this.size.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** Index of the red value of the pixel at (row, col), or -1 past the end of the buffer. */
    public final int indexOf(int row, int col) {
        // With a width of 5 the stride is 20, so (2, 3) gives 40 + 12 = 52.
        int index = (row * this.stride) + (col * 4);
        // Only the end of the buffer is checked; a negative offset is returned as it is, and
        // downscale tests index >= 0 itself.
        if (index >= this.byteCount) {
            return -1;
        }
        return index;
    }
}
