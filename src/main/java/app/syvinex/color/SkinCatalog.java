/*
 * Tracks decoration state for a skin. On construction it reads every category from
 * TemplateRegistry, recording for each category layer the layers it replaces and raising the
 * static maxLayer. Category bitmaps are kept by category ID, and getGeometrySize derives the
 * texture size from the first geometry multiplied by scale.
 */
package app.syvinex.color;

import android.graphics.Bitmap;
import android.util.Size;

import app.download.TemplateRegistry;

import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAGeometryModel;
import com.lanratix.craftmods.serializable.CASkinDecorateCategoryModel;
import com.lanratix.craftmods.serializable.CASkinDecorateModel;

import java.util.ArrayList;
import java.util.HashMap;

public final class SkinCatalog {
    public int scale;
    public CASyviNexActivity activity;
    public CAGeometryContainerModel geometry;
    public int columnIndex;
    public int rowIndex;
    public final HashMap layerReplaces;
    public static int maxLayer;
    public final HashMap categoryLayers;
    public final HashMap categoryBitmaps;
    public CASkinDecorateCategoryModel selectedCategory;

    public SkinCatalog(){
        this.scale  = 1;
        this.columnIndex = 0;
        this.rowIndex = 0;
        this.layerReplaces = new HashMap();
        this.categoryLayers = new HashMap();
        this.categoryBitmaps = new HashMap();
        this.selectedCategory = null;

        for (CASkinDecorateCategoryModel category : (ArrayList<CASkinDecorateCategoryModel>) TemplateRegistry.instance.decorateCategories) {
            int currentLayer = category.layer;
            // Update max layer
            if (currentLayer > maxLayer) maxLayer = currentLayer;
            ArrayList uniqueLayers = new ArrayList();
            for (int replacedLayer : category.replaceLayers) {
                uniqueLayers.add(replacedLayer);
            }
            // A later category with the same layer replaces the earlier entry.
            layerReplaces.put(category.layer, uniqueLayers);
        }
    }
    // a decoration was downloaded (bitmap and model null when it failed)
    public interface Listener {
        void onDecorateLoaded(Bitmap bitmap, CASkinDecorateModel model);
    }


    public Size getGeometrySize() {
        // Needs geometry set; an empty geomArray gives a 1 by 1 size instead of reading a missing
        // first entry.
        if (this.geometry.geomArray.size() == 0) {
            return new Size(1, 1);
        }
        CAGeometryModel geom = geometry.geomArray.get(0);
        return new Size(
                this.scale * geom.descriptionModel.getTextureWidth(),
                this.scale * geom.descriptionModel.getTextureHeight()
        );

    }

    public void setCategoryBitmap(Bitmap bitmap, CASkinDecorateCategoryModel skinCategory) {
        // A null bitmap removes the category's entry instead of storing null.
        if (bitmap != null) {
            this.categoryBitmaps.put(skinCategory.categoryID, bitmap);
        } else {
            this.categoryBitmaps.remove(skinCategory.categoryID);
        }
    }

}
