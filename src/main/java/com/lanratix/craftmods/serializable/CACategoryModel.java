/*
 * Holds a material category read from JSON with Gson and builds three cached orderings of its
 * materials. getSortedMaterials fills the transient lists recentList, popularList and priceList
 * from materialModels and keeps one reversed flag for each sort. It reuses the lists until one of
 * three things forces a rebuild: that sort's flag flips, the length changes, or a sampled ID no
 * longer matches. The nested comparators order popularList by per-user material counts and
 * priceList by price. Both fall back to the newest timestamp and then the sort key. The enabled
 * checks read only the first material, and the categories named in isRegularCategory get no
 * sorting.
 */
package com.lanratix.craftmods.serializable;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CACategoryModel extends CALocalizedModel {
    private static final long serialVersionUID = 6833571001L;
    @SerializedName(value = "id")
    public String categoryID;
    public String thumbnail;
    public String[] colors;
    @SerializedName(value = "description")
    public String subtitle;
    @SerializedName(value = "materials")
    public CAMaterialModel[] materialModels;

    // app cache
    public transient boolean recentReversed;
    /**
     * Being transient, these fields are skipped by Java serialization and by Gson, so every
     * freshly loaded instance starts with false flags and null lists.
     */
    public transient boolean popularReversed;
    public transient boolean priceReversed;
    /**
     * All three lists are created together on the first getSortedMaterials call, and a null
     * recentList is what marks the cache as never built.
     */
    public transient ArrayList recentList;
    public transient ArrayList popularList;
    public transient ArrayList priceList;

    /**
     * Gson maps the JSON strings "0", "1" and "2" to these constants. getSortedMaterials treats
     * Price, and any value other than Recent and Popular, as the price ordering.
     */
    public enum CAMaterialSort {
        @SerializedName(value = "0")
        CAMaterialSortRecent,
        @SerializedName(value = "1")
        CAMaterialSortPopular,
        @SerializedName(value = "2")
        CAMaterialSortPrice,
    }

    /**
     * The labels come in the same order as the CAMaterialSort constants, so label i matches
     * ordinal i. Each call reads the strings from the application instance again.
     */
    public static String[] getSortLabels() {
        return new String[] {
            CAApplication.getInstance().getString(R.string.material_recent),
            CAApplication.getInstance().getString(R.string.material_popular),
            CAApplication.getInstance().getString(R.string.material_price),
        };
    }

    /**
     * Returns one of the cached lists itself rather than a copy, so the list a caller holds can
     * change on later calls. Returns null when there are no materials. For a non-regular category
     * the lists are built once in materialModels order and are never rebuilt or sorted, although
     * the reversed flags are still recorded.
     */
    public final List<CAMaterialModel> getSortedMaterials(CAMaterialSort sort, boolean reversed) {
        if (materialModels == null || materialModels.length == 0) {
            d_2.e();
            return null;
        }

        boolean hasChanged = false;
        // On the first call, all three lists are created and a build is forced, whatever the
        // category.
        if (null == recentList) {
            recentList = new ArrayList<>();
            popularList = new ArrayList<>();
            priceList = new ArrayList<>();

            hasChanged = true;
        } else if (isRegularCategory()) {
            boolean reversedChanged = false;
            // Only the flag of the requested sort is compared here; the other two flags keep their
            // last stored values.
            switch (sort) {
                case CAMaterialSortRecent:
                    reversedChanged = (recentReversed != reversed);
                    break;
                case CAMaterialSortPopular:
                    reversedChanged = (popularReversed != reversed);
                    break;
                default:
                    reversedChanged = (priceReversed != reversed);
                    break;
            }
            if (reversedChanged) {
                hasChanged = true;
            } else if (recentList.size() != materialModels.length) {
                hasChanged = true;
            } else {
                // only every 30th material is compared to detect a changed list
                for (int i = 0; i < materialModels.length; i += 30) {
                    // Sampling example: with 65 materials, indices 0, 30 and 60 are checked. A
                    // change at index 5 alone goes unnoticed, and the cached lists are returned as
                    // they are.
                    if (!((CAMaterialModel) recentList.get(i)).materialID.equals(materialModels[i].materialID)) {
                        hasChanged = true;
                        break;
                    }
                }
            }
        }
        // The flag is stored before the rebuild so that the sorting below uses the new direction
        // for this sort.
        switch (sort) {
            case CAMaterialSortRecent:
                recentReversed = reversed;
                break;
            case CAMaterialSortPopular:
                popularReversed = reversed;
                break;
            default:
                priceReversed = reversed;
                break;
        }
        if (hasChanged) {
            // Clearing all three keeps them in step: a rebuild triggered by one sort also re-sorts
            // the other two, using their stored flags.
            recentList.clear();
            popularList.clear();
            priceList.clear();

            for (CAMaterialModel materialModel : materialModels) {
                // A null entry ends the copy, so the lists hold only the materials before it. In a
                // regular category the shorter recentList then differs in size from
                // materialModels, which forces a rebuild on every later call.
                if (materialModel == null) {
                    d_2.e();
                    break;
                }
                recentList.add(materialModel);
                popularList.add(materialModel);
                priceList.add(materialModel);
            }

            if (isRegularCategory()) {
                // The recent order is the source order, optionally reversed; it is never sorted.
                if (recentReversed) {
                    Collections.reverse(recentList);
                }
                if (popularReversed) {
                    // Comparator.reversed flips the whole comparison, including the timestamp and
                    // sort-key tie-breakers.
                    popularList.sort(new MetaComparator().reversed());
                } else {
                    popularList.sort(new MetaComparator());
                }
                if (priceReversed) {
                    priceList.sort(new PopularityComparator().reversed());
                } else {
                    priceList.sort(new PopularityComparator());
                }
            }
        }
        // Price, and any value not matched above, falls through to priceList.
        switch (sort) {
            case CAMaterialSortRecent:
                return recentList;
            case CAMaterialSortPopular:
                return popularList;
            default:
                break;
        }
        return priceList;
    }

    /**
     * Orders newer materials first by comparing rhs.timestamp against lhs.timestamp, then by
     * getSortKey ascending. A null material sorts before any non-null one.
     */
    public static class BaseMaterialComparator implements Comparator<CAMaterialModel> {
        @Override
        public int compare(CAMaterialModel lhs, CAMaterialModel rhs) {
            if (lhs == null && rhs == null) {
                d_2.e();
                return 0;
            } else if (lhs == null) {
                return -1;
            } else if (rhs == null) {
                return 1;
            }

            // Example: lhs.timestamp 200 and rhs.timestamp 100 give Double.compare(100, 200) = -1,
            // so lhs comes first.
            int diff = Double.compare(rhs.timestamp, lhs.timestamp);
            if (diff != 0) {
                return diff;
            }
            return lhs.getSortKey().compareTo(rhs.getSortKey());
        }
    }

    /**
     * Orders by getPrice, highest first, and is used for priceList. Example: prices 50 and 20 give
     * Integer.compare(20, 50) = -1, so the item priced 50 comes first. Equal prices fall back to
     * the base timestamp and sort-key order.
     */
    public static final class PopularityComparator extends BaseMaterialComparator {
        @Override
        public int compare(CAMaterialModel lhs, CAMaterialModel rhs) {
            if (lhs == null && rhs == null) {
                d_2.e();
                return 0;
            } else if (lhs == null) {
                return -1;
            } else if (rhs == null) {
                return 1;
            }

            int diff = Integer.compare(rhs.getPrice(), lhs.getPrice());
            if (diff != 0) {
                return diff;
            }
            return super.compare(lhs, rhs);
        }
    }

    /**
     * Orders by the counts that CAUserWorksHolder keeps for each material ID, highest first, and
     * is used for popularList. The getCount(..., true) value decides first, then getCount(...,
     * false), then the base order.
     */
    public static final class MetaComparator extends BaseMaterialComparator {
        @Override
        public int compare(CAMaterialModel lhs, CAMaterialModel rhs) {
            if (lhs == null && rhs == null) {
                d_2.e();
                return 0;
            } else if (lhs == null) {
                return -1;
            } else if (rhs == null) {
                return 1;
            }

            CAUserWorksHolder worksHolder = CAUserWorksHolder.getInstance();
            // The metas are fetched crosswise, with lhsMeta taken from rhs. That crossing is what
            // makes both count comparisons below run highest first.
            CAMaterialMeta lhsMeta = worksHolder.getOrCreateMaterialMeta(rhs.materialID);
            CAMaterialMeta rhsMeta = worksHolder.getOrCreateMaterialMeta(lhs.materialID);
            int diff = Integer.compare(CAMaterialMeta.getCount(lhsMeta, true), CAMaterialMeta.getCount(rhsMeta, true));
            if (diff != 0) {
                return diff;
            }
            diff = Integer.compare(CAMaterialMeta.getCount(lhsMeta, false), CAMaterialMeta.getCount(rhsMeta, false));
            if (diff != 0) {
                return diff;
            }
            return super.compare(lhs, rhs);
        }
    }

    /**
     * The result comes from the first material alone. The textures_addon category is excluded from
     * the recent sort even though it is regular.
     */
    public final boolean isRecentEnabled() {
        if (materialModels.length == 0) {
            return false;
        } else {
            return materialModels[0].isRecentEnabled() && this.isRegularCategory() && !"textures_addon".equals(this.categoryID);
        }
    }
    public final boolean isPopularEnabled() {
        if (materialModels.length == 0) {
            return false;
        } else {
            return materialModels[0].isPopularEnabled() && this.isRegularCategory();
        }
    }
    public final boolean isPriceEnabled() {
        if (materialModels.length == 0) {
            return false;
        } else {
            return materialModels[0].isPriceEnabled() && this.isRegularCategory();
        }
    }
    public final boolean isExtraEnabled() {
        if (materialModels.length == 0) {
            return false;
        } else {
            return materialModels[0].isExtraEnabled() && this.isRegularCategory();
        }
    }
    /**
     * Like the enabled checks, this consults only the first material, but it ignores
     * isRegularCategory.
     */
    public final boolean hasFlaggedMaterial() {
        if (materialModels.length == 0) {
            return false;
        } else {
            return materialModels[0].isFlagged();
        }
    }

    /**
     * A null categoryID counts as regular, and the five listed IDs are the only non-regular ones.
     * For them, getSortedMaterials does no sorting, and every enabled check returns false.
     */
    public final boolean isRegularCategory() {
        return this.categoryID == null || !(
            this.categoryID.equals("skinsart_melon") ||
            this.categoryID.equals("skinsart") ||
            this.categoryID.equals("skinsartfree") ||
            this.categoryID.equals("skinsartpremium") ||
            this.categoryID.equals("craftmodsgreatdeal")
        );
    }
}
