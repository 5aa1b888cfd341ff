/*
 * Builds a "you might also like" list for a material from search results. It finds the material in
 * the template registry and collects full, then partial, hits that are materials with another id.
 * It then appends a shuffled copy of the matching category from the primary or secondary set.
 * Duplicates are dropped, the list is cut to the configured count, and the listener is called only
 * when something remains.
 */
package com.lanratix.craftmods.network.http;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import app.download.TemplateRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;


public final class SimilarMaterialsCallback implements CASearchServer.Listener {
    public final CAMaterialModel material;
    public final CASearchServer.AlsoLikeListener callback;

    public SimilarMaterialsCallback(CAMaterialModel material, CASearchServer.AlsoLikeListener callback) {
        this.material = material;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(ArrayList full, ArrayList partial) {
        var gallery = TemplateRegistry.instance;
        var similar = gallery.findMaterial(material.materialID);
        // If the registry has no such material or it lacks an id, nothing is shown.
        if (null != similar && null != similar.materialID) {
            var list = new ArrayList<>();
            if (null != full) {
                for (Object o : full) {
                    if (o instanceof CAMaterialModel m) {
                        if (!m.materialID.equals(similar.materialID)) {
                            list.add(m);
                        }
                    }
                }
            }
            if (null != partial) {
                for (Object o : partial) {
                    if (o instanceof CAMaterialModel m) {
                        if (!m.materialID.equals(similar.materialID)) {
                            list.add(m);
                        }
                    }
                }
            }
            var categories = material.isSecondaryCategory() ? gallery.secondaryCategories : gallery.primaryCategories;
            for (Object item : categories) {
                var category = (CACategoryModel) item;
                if (category.categoryID.equals(similar.categoryID)) {
                    var shuffled = new ArrayList<>(Arrays.asList(category.materialModels));
                    Collections.shuffle(shuffled);
                    list.addAll(shuffled);
                    // Only the first category whose id matches is used.
                    break;
                }
            }
            // distinct keeps first occurrences in order, so search hits stay ahead of the shuffled
            // category fill.
            var distinct = (List) list.stream().distinct().collect(Collectors.toList());
            // E.g. with 12 distinct materials and a configured count of 6 the first 6 are kept,
            // and with 4 distinct all 4 are kept.
            var count = Math.min(distinct.size(), gallery.config.countOfYouMightAlsoLike);
            var similarMaterials = distinct.subList(0, count);
            var listener = callback;
            if (similarMaterials != null && similarMaterials.size() > 0) {
                listener.showMaterials(similarMaterials);
            }
        } else {
            d_2.e();
        }
    }

    @Override
    public final void onFailure() {
        // Nothing is shown when the search fails.
    }
}
