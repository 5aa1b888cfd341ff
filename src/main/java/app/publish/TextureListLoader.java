/*
 * Turns a downloaded JSON texture list into texture categories and passes them to a
 * TextureListCallback. The file is read as an array of CATextureModel, the models are grouped by
 * their size value, each group gets a pixel size scaled from the base size given at construction,
 * and the groups are handed over sorted by width. A read error, an empty list or a download error
 * all deliver null to the callback.
 */
package app.publish;

import android.util.Size;

import com.lanratix.craftmods.serializable.CATextureCategory;
import com.lanratix.craftmods.serializable.CATextureModel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import addon.paths.JsonFileWriter;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

public final class TextureListLoader implements FileDownloader.DownloadListener {
    public final FileDownloader.TextureListCallback callback;
    public final Size size;

    public TextureListLoader(FileDownloader.TextureListCallback textureListCallback, Size size) {
        this.callback = textureListCallback;
        this.size = size;
    }

    @Override // app.publish.FileDownloader.DownloadListener
    public final void onDownloaded(Path path) {
        CATextureModel[] models;
        ArrayList<CATextureCategory> categories = null;
        try {
            Class cls = CATextureModel[].class;
            byte[] bytes = Files.readAllBytes(path);
            // The whole file is read into memory and parsed as one JSON array.
            models = (CATextureModel[]) JsonFileWriter.fromJson(cls, new String(bytes));
        } catch (IOException e) {
            e.printStackTrace();
            d_2.e();
            models = null;
        }
        if (models != null && models.length != 0) {
            // Groups the textures by their scale; each group's size is the base size times that scale.
            HashMap map = new HashMap();
            for (CATextureModel model : models) {
                // Models whose size values give the same key share one category.
                String sizeKey = d_2.F(model.size);
                CATextureCategory category = map.containsKey(sizeKey) ? (CATextureCategory) map.get(sizeKey) : null;
                if (category == null) {
                    // Sizes below 1 count as 1; with a base of 16x16, a size of 2 gives a 32x32
                    // category and a size of 0 gives 16x16.
                    int scale = Math.max(1, model.size);
                    CATextureCategory newCategory = new CATextureCategory();
                    newCategory.textures = new ArrayList();
                    Size size = this.size;
                    newCategory.size = new Size(size.getWidth() * scale, size.getHeight() * scale);
                    map.put(sizeKey, newCategory);
                    category = newCategory;
                }
                if (category != null) {
                    category.textures.add(model);
                } else {
                    d_2.e();
                }
            }
            // HashMap order is arbitrary, so the sort alone fixes the order the callback sees.
            categories = new ArrayList(map.values());
            categories.sort(new FileDownloader.TextureWidthComparator());
        }
        this.callback.onLoaded(categories);
    }

    @Override // app.publish.FileDownloader.DownloadListener
    public final void onError(Exception exc) {
        this.callback.onLoaded(null);
    }

    /**
     * Progress is ignored; only the finished file matters.
     */
    @Override // app.publish.FileDownloader.DownloadListener
    public final void onProgress(double progress) {
    }
}
