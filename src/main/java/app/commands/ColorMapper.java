/*
 * Finds the game item whose stored colour is nearest to a given colour by squared RGB distance;
 * FillCommandWriter uses it to turn pixels into blocks.
 */
package app.commands;

import com.lanratix.craftmods.serializable.CAGameItemModel;

import java.nio.file.Path;
import java.util.List;

import app.download.TemplateRegistry;

import app.editor.util.Color2;

public final class ColorMapper {

    // the .mcfunction files written for an image (null when there was nothing to write)
    public interface Callback {
        void onPathsReady(List<Path> paths);
    }

    public interface Marker {
    }

    /**
     * Scans all registered items in order, ignoring alpha and skipping items without a colour, and
     * the strict less-than keeps the earliest item on ties. With channels in 0..255 the largest
     * distance is 195075, below the bound, so null comes back only when no item has a colour.
     * Example: (10,20,30) against (12,18,30) gives 4+4+0 = 8.
     */
    public static CAGameItemModel findClosestModel(Color2 color) {
        CAGameItemModel closest = null;
        // Squared RGB distance bound: 3 * 256 * 256.
        int bestDistance = 196608;
        for (CAGameItemModel candidate : TemplateRegistry.INSTANCE.gameItems) {
            if (candidate.caRGBA != null) {
                Color2 color2 = candidate.caRGBA;
                int redDiff = color.red - color2.red;
                int greenDiff = color.green - color2.green;
                int blueDiff = color.blue - color2.blue;
                int distance = (blueDiff * blueDiff) + (greenDiff * greenDiff) + (redDiff * redDiff);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    closest = candidate;
                }
            }
        }
        return closest;
    }
}
