package network;

import com.lanratix.craftmods.network.http.CASearchServer;
import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import addon.paths.JsonFileWriter;
import app.download.TemplateRegistry;

/**
 * Turns the search server's results into what the result lists show: an item with a "work_id" is a
 * community work, one with a "material_id" a material of the app's own catalog. A category search keeps
 * only that category's materials.
 */
public final class ResultParser {
    public static void parse(JSONArray items, ArrayList out, CASearchServer.CASearchType searchType, boolean galleryOpen, CACategoryModel category) {
        if (items == null) {
            return;
        }
        boolean categorySearch = CASearchServer.CASearchType.CASearchTypeCategory == searchType && category != null;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            if (item.has("work_id")) {
                if (!categorySearch) {
                    CACommunityWork work = (CACommunityWork) JsonFileWriter.fromJson(CACommunityWork.class, item.toString());
                    if (work != null) {
                        out.add(work);
                    }
                }
                continue;
            }
            CAMaterialModel material = TemplateRegistry.instance.findMaterial(item.optString("material_id", null));
            if (material == null) {
                continue;
            }
            if (categorySearch && (material.categoryID == null || !material.categoryID.equals(category.categoryID))) {
                continue;
            }
            out.add(material);
        }
    }
}
