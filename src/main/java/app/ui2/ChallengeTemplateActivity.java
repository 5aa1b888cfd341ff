/*
 * Builds the grouped template lists that a template picker shows, can narrow them to one community
 * challenge, and closes the screen when a publish finishes. buildCategories reads the challenge
 * from the intent extras and creates one list per display category. It orders those lists into
 * categorizedTemplates according to the click-to-download flag and work type, then fills them from
 * every container in TemplateRegistry. It then trims, filters and sorts the lists, collapses them
 * into one list for a challenge, and derives a title string, title view ID and recycler view ID
 * for each list that remains, keeping the three title lists index-aligned with
 * categorizedTemplates. The lifecycle methods register and remove the PublishFinished broadcast
 * listener.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.download.TemplateRegistry;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import com.applovin.exoplayer2.j.l_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CATemplateContainerModel.CATemplateContainerType;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Picker screen whose category state lives in public fields filled by buildCategories; no
 * lifecycle method here rebuilds that state.
 */
public class ChallengeTemplateActivity extends BaseActivity {

    /**
     * Index of the first element, used both as a list index and as the argument passed to
     * MessageFilter.
     */
    public static final int INDEX_FIRST = 0;
    public CATemplateModel selectedTemplate;
    /**
     * First challenge from the intent extras; it is assigned only when that list is non-empty and
     * is otherwise left as it was.
     */
    public CACommunityChallenge challenge;
    /**
     * True when the current buildCategories call found a challenge; it switches the final stage to
     * the single challenge list.
     */
    public boolean hasChallenge;
    /**
     * The challenge's template IDs in their original order; empty, not null, when the challenge
     * has no IDs, and null when there is no challenge.
     */
    public List<String> challengeTemplateIds;
    public List<List<CATemplateModel>> templateGroups;
    /**
     * Raw-typed list whose elements are lists of CATemplateModel, one per category in display
     * order; the three title lists below are indexed the same way.
     */
    public final ArrayList categorizedTemplates = new ArrayList();
    /**
     * Title strings from resources, one per entry of categorizedTemplates once buildCategories
     * returns.
     */
    public final ArrayList categoryTitles = new ArrayList<>();
    /**
     * Integer view IDs of the title views, aligned with categoryTitles.
     */
    public final ArrayList categoryTitleIds = new ArrayList<>();
    /**
     * Integer view IDs of the recycler views, aligned with the other two title lists.
     */
    public final ArrayList categoryRecyclerIds = new ArrayList<>();


    /**
     * Rebuilds the category lists and their title data. clickToDownload chooses which categories
     * exist and whether containers with geometry contribute all of their templates or only the
     * first; workType further narrows the click-to-download set. Every template and container
     * lookup goes through TemplateRegistry.INSTANCE.
     */
    public final void buildCategories(boolean clickToDownload, CAUserWork.CAWorkType workType) {
        // Reset on each call so a challenge from an earlier call is applied only if the intent
        // still carries one.
        hasChallenge = false;
        challengeTemplateIds = null;
        templateGroups = null;

        applyImmersiveUi();

        // A missing intent extra, or a null or empty challenge list, leaves hasChallenge false;
        // when several challenges are present only the first is used.
        List<CACommunityChallenge> challenges = intentExtra != null ? intentExtra.challenges : null;
        if (challenges != null && challenges.size() > 0) {
            challenge = challenges.get(0);
            this.hasChallenge = true;
            String activityTemplateCacheKey = challenge.templateType;
            // The IDs are copied into a new list, so later steps never touch the challenge's own
            // array.
            challengeTemplateIds = new ArrayList<>();
            // Check if there are templates in the activity
            if (challenge.templateIds != null) {
                // Add the template IDs to the list
                challengeTemplateIds.addAll(Arrays.asList(challenge.templateIds));
            }
        }


        // One list per category. They are added to categorizedTemplates empty and filled
        // afterwards, which works because the outer list holds references to these same list
        // objects.
        ArrayList headDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList armorDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList newDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList weaponDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList furnitureDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList projectileDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList wingsDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList biomeDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList mobDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList mobPlusDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList entityDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList item3DDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList block3DDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList item2DDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList block2DDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList itemPathDisplayTemplates = new ArrayList<CATemplateModel>();
        ArrayList uiTemplates = new ArrayList<CATemplateModel>();
        ArrayList guiTemplates = new ArrayList<CATemplateModel>();
        ArrayList earringTemplates = new ArrayList<CATemplateModel>();

        // The order of the adds is the display order. Example: clickToDownload with the skin work
        // type yields only the armor list; the addon work type yields nine lists starting with
        // mob; any other work type yields those nine with armor placed first.
        if (clickToDownload) {
            if (CAUserWork.CAWorkType.CAWorkTypeSkin == workType) {
                categorizedTemplates.add(armorDisplayTemplates);
            } else {
                if (CAUserWork.CAWorkType.CAWorkTypeAddon != workType) {
                    categorizedTemplates.add(armorDisplayTemplates);
                }
                categorizedTemplates.add(mobDisplayTemplates);
                categorizedTemplates.add(entityDisplayTemplates);
                categorizedTemplates.add(headDisplayTemplates);
                categorizedTemplates.add(item3DDisplayTemplates);
                categorizedTemplates.add(block3DDisplayTemplates);
                categorizedTemplates.add(item2DDisplayTemplates);
                categorizedTemplates.add(block2DDisplayTemplates);
                categorizedTemplates.add(uiTemplates);
                categorizedTemplates.add(guiTemplates);
            }
        } else {
            // Browsing mode uses seventeen categories, from mob first to gui last; the armor list
            // is not among them.
            categorizedTemplates.add(mobDisplayTemplates);
            categorizedTemplates.add(mobPlusDisplayTemplates);
            categorizedTemplates.add(newDisplayTemplates);
            categorizedTemplates.add(weaponDisplayTemplates);
            categorizedTemplates.add(furnitureDisplayTemplates);
            categorizedTemplates.add(wingsDisplayTemplates);
            categorizedTemplates.add(entityDisplayTemplates);
            categorizedTemplates.add(headDisplayTemplates);
            categorizedTemplates.add(projectileDisplayTemplates);
            categorizedTemplates.add(itemPathDisplayTemplates);
            categorizedTemplates.add(item3DDisplayTemplates);
            categorizedTemplates.add(block3DDisplayTemplates);
            categorizedTemplates.add(item2DDisplayTemplates);
            categorizedTemplates.add(block2DDisplayTemplates);
            categorizedTemplates.add(biomeDisplayTemplates);
            categorizedTemplates.add(uiTemplates);
            categorizedTemplates.add(guiTemplates);
        }

        // Sorts every registered container into the category lists. The branches are exclusive and
        // their order matters: the humanoid and weapon checks come before the type checks, so a
        // weapon container whose type is Item2D goes to weapons only.
        for (CATemplateContainerModel item : TemplateRegistry.INSTANCE.containerModels) {
            // Containers whose modelID is "Bell", in any letter case, are left out of every
            // category; a null modelID passes this check.
            if (item.modelID != null && item.modelID.equalsIgnoreCase("Bell")) {
                continue;
            }

            CATemplateContainerType modelType = item.getContainerType();
            // A container counts as humanoid when its type is Player or NewPlayer; the loop checks
            // both entries of this two-element array and stops at the first match.
            CATemplateContainerType[] humanoidTypes = new CATemplateContainerType[]{CATemplateContainerType.CATemplateContainerTypePlayer, CATemplateContainerType.CATemplateContainerTypeNewPlayer};
            boolean isHumanoid = false;
            int j = 0;
            while (true) {
                if (j >= 2) {
                    isHumanoid = false;
                    break;
                } else if (humanoidTypes[j] == modelType) {
                    isHumanoid = true;
                    break;
                } else {
                    j++;
                }
            }

            // Humanoid and weapon containers contribute only their first template, whatever the
            // flag says; reading templates[0] requires a non-empty templates array.
            if (isHumanoid) {
                armorDisplayTemplates.add(item.templates[0]);
            } else if (item.isWeapon()) {
                weaponDisplayTemplates.add(item.templates[0]);
            } else if (CATemplateContainerType.CATemplateContainerTypeMob == modelType) {
                // Most branches below follow this rule: in click-to-download mode, or when the
                // container has no geometry, every template is listed; otherwise only the first
                // stands for the container. Example: a mob container with three templates and
                // geometry set adds one template when browsing and three when clickToDownload is
                // true.
                if (clickToDownload || item.geometry == null) {
                    Collections.addAll(mobDisplayTemplates, item.templates);
                } else {
                    mobDisplayTemplates.add(item.templates[0]);
                }
            } else if (CATemplateContainerType.CATemplateContainerTypeMobNew == modelType || CATemplateContainerType.CATemplateContainerTypeMobNewUnSharePivot == modelType) {
                if (clickToDownload || item.geometry == null) {
                    Collections.addAll(mobPlusDisplayTemplates, item.templates);
                } else {
                    mobPlusDisplayTemplates.add(item.templates[0]);
                }
            } else if (CATemplateContainerType.CATemplateContainerTypeEntity == modelType) {
                if (clickToDownload || item.geometry == null) {
                    Collections.addAll(entityDisplayTemplates, item.templates);
                } else {
                    entityDisplayTemplates.add(item.templates[0]);
                }
            } else if (CATemplateContainerType.CATemplateContainerTypeItem3D == modelType || CATemplateContainerType.CATemplateContainerTypeArmor == modelType) {
                // A boat, matched case-insensitively, is an Item3D or Armor container but is
                // listed with the entities.
                if ("boat".equalsIgnoreCase(item.modelID)) {
                    if (clickToDownload || item.geometry == null) {
                        Collections.addAll(entityDisplayTemplates, item.templates);
                    } else {
                        entityDisplayTemplates.add(item.templates[0]);
                    }
                } else {
                    if (clickToDownload || item.geometry == null) {
                        Collections.addAll(item3DDisplayTemplates, item.templates);
                    } else {
                        item3DDisplayTemplates.add(item.templates[0]);
                    }
                }
            } else if (CATemplateContainerType.CATemplateContainerTypeBlock3D == modelType) {
                if (clickToDownload || item.geometry == null) {
                    Collections.addAll(block3DDisplayTemplates, item.templates);
                } else {
                    block3DDisplayTemplates.add(item.templates[0]);
                }
            } else if (CATemplateContainerType.CATemplateContainerTypeWeapon == modelType) {
                if (clickToDownload || item.geometry == null) {
                    Collections.addAll(weaponDisplayTemplates, item.templates);
                } else {
                    weaponDisplayTemplates.add(item.templates[0]);
                }
            } else if (CATemplateContainerType.CATemplateContainerTypeItem2D == modelType) {
                if (clickToDownload || item.geometry == null) {
                    Collections.addAll(item2DDisplayTemplates, item.templates);
                } else {
                    item2DDisplayTemplates.add(item.templates[0]);
                }

                // Independently of the branch above, every template of an Item2D container is
                // checked. Those with an itemPath also go to the item-path list, and the seven IDs
                // below also go to projectiles, so one template can appear in up to three lists.
                CATemplateModel[] tempTemplates = item.templates;
                int length = tempTemplates.length;
                for (int index = 0; index < length; index++) {
                    CATemplateModel template = tempTemplates[index];
                    if (template.itemPath != null) {
                        itemPathDisplayTemplates.add(template);
                    }

                    // templateID must be non-null here, because equalsIgnoreCase is called on it.
                    String tid = template.templateID;
                    CATemplateModel projectile = null;
                    if (tid.equalsIgnoreCase("arrow#0") || tid.equalsIgnoreCase("trident#0") || tid.equalsIgnoreCase("fireball#0") || tid.equalsIgnoreCase("enderpearl#0") || tid.equalsIgnoreCase("egg#0") || tid.equalsIgnoreCase("snowball#0") || tid.equalsIgnoreCase("dragonfireball#0")) {
                        projectile = template;
                    }
                    if (projectile != null) {
                        projectileDisplayTemplates.add(projectile);
                    }
                }
            } else if (CATemplateContainerType.CATemplateContainerTypeBlock2D == modelType) {
                if (clickToDownload || item.geometry == null) {
                    Collections.addAll(block2DDisplayTemplates, item.templates);
                } else {
                    block2DDisplayTemplates.add(item.templates[0]);
                }
            } else if (CATemplateContainerType.CATemplateContainerTypeUI == modelType) {
                if (clickToDownload || item.geometry == null) {
                    Collections.addAll(uiTemplates, item.templates);
                } else {
                    uiTemplates.add(item.templates[0]);
                }
            } else if (CATemplateContainerType.CATemplateContainerTypeGUI == modelType) {
                if (clickToDownload || item.geometry == null) {
                    Collections.addAll(guiTemplates, item.templates);
                } else {
                    guiTemplates.add(item.templates[0]);
                }
            } else if (CATemplateContainerType.CATemplateContainerTypeHead == modelType) {
                if (clickToDownload || item.geometry == null) {
                    Collections.addAll(headDisplayTemplates, item.templates);
                } else {
                    headDisplayTemplates.add(item.templates[0]);
                }
            } else if (CATemplateContainerType.CATemplateContainerTypeBiome == modelType) {
                // Biome containers always contribute all of their templates, with no geometry
                // check.
                Collections.addAll(biomeDisplayTemplates, item.templates);
            } else if (CATemplateContainerType.CATemplateContainerTypeNewFurniture == modelType || CATemplateContainerType.CATemplateContainerTypeNewVoxel == modelType || CATemplateContainerType.CATemplateContainerTypeNewTable == modelType || CATemplateContainerType.CATemplateContainerTypeNewSofa == modelType || CATemplateContainerType.CATemplateContainerTypeNewChair == modelType) {
                // Furniture-like types, wings and earrings contribute only their first template.
                furnitureDisplayTemplates.add(item.templates[0]);
            } else if (CATemplateContainerType.CATemplateContainerTypeNewWings == modelType) {
                wingsDisplayTemplates.add(item.templates[0]);
            } else if (CATemplateContainerType.CATemplateContainerTypeNewEarrings == modelType) {
                earringTemplates.add(item.templates[0]);
            } else if (item.isNewModel() && (CATemplateContainerType.CATemplateContainerTypeNewArmor == modelType || CATemplateContainerType.CATemplateContainerTypeNewBlock == modelType || CATemplateContainerType.CATemplateContainerTypeNewFood == modelType || CATemplateContainerType.CATemplateContainerTypeNewCape == modelType || CATemplateContainerType.CATemplateContainerTypeBackpack == modelType || CATemplateContainerType.CATemplateContainerTypeNewTNT == modelType || CATemplateContainerType.CATemplateContainerTypeNewShield == modelType || CATemplateContainerType.CATemplateContainerTypeNewPixelArt == modelType || CATemplateContainerType.CATemplateContainerTypeNewItem == modelType)) {
                Collections.addAll(newDisplayTemplates, item.templates);
            }
        }

        // Drops four weapon entries by position, highest index first, so each removal leaves the
        // lower indices unchanged. Example: weapons a, b, c, d, e, f become b, f. The list must
        // hold at least five entries here or remove throws IndexOutOfBoundsException, and this
        // step runs in every mode, even when the weapon list is not displayed.
        weaponDisplayTemplates.remove(4);
        weaponDisplayTemplates.remove(3);
        weaponDisplayTemplates.remove(2);
        weaponDisplayTemplates.remove(0);

        // Each list is filtered in place with DiscardedTemplateFilter; because
        // categorizedTemplates holds the same list objects, the removals are visible through it.
        for (Iterator categoriesIt = categorizedTemplates.iterator(); categoriesIt.hasNext(); ) {
            List list = (List) categoriesIt.next();
            list.removeIf(new DiscardedTemplateFilter());
        }

        // MessageFilter removes whole category lists from the outer list, before the loop below
        // reads each remaining list's first element.
        categorizedTemplates.removeIf(new MessageFilter(INDEX_FIRST));

        // Looks up the container of each list's first template to decide whether to sort. Lists
        // whose container is humanoid, new-model or weapon keep registry order, and the rest are
        // sorted with l_2(2). The looked-up container is dereferenced, so each first template must
        // resolve in the registry.
        for (int index = 0; index < categorizedTemplates.size(); index++) {
            List list = (List) categorizedTemplates.get(index);
            CATemplateContainerModel item = TemplateRegistry.INSTANCE.getContainerModel(((CATemplateModel) list.get(0)).templateID);
            CATemplateContainerType modelType = item.getContainerType();
            CATemplateContainerType[] humanoidTypes = new CATemplateContainerType[]{CATemplateContainerType.CATemplateContainerTypePlayer, CATemplateContainerType.CATemplateContainerTypeNewPlayer};
            boolean isHumanoid = false;
            int k = INDEX_FIRST;
            while (true) {
                if (k >= 2) {
                    break;
                } else if (humanoidTypes[k] == modelType) {
                    isHumanoid = true;
                    break;
                } else {
                    k++;
                }
            }

            if (!isHumanoid && !item.isNewModel() && !item.isWeapon()) {
                list.sort(new l_2(2));
            }
        }

        // Challenge mode replaces all categories with one list that holds the challenge's
        // templates which also appear in some category, in challenge order.
        if (hasChallenge) {
            // Every template ID across the current categories, gathered into a set so each
            // membership check takes constant time.
            HashSet categoryTemplateIds = new HashSet();
            Iterator<List> it = categorizedTemplates.iterator();
            while (it.hasNext()) {
                Iterator<CATemplateModel> iterator2 = it.next().iterator();
                while (iterator2.hasNext()) {
                    categoryTemplateIds.add(iterator2.next().templateID);
                }
            }
            List<List<CATemplateModel>> templateList = new ArrayList<>();

            List<CATemplateModel> validTemplates = new ArrayList<>();
            if (this.challengeTemplateIds == null) {
                throw new NullPointerException();
            }
            // Keep only the challenge templates that appear in one of the categories
            for (String tid : this.challengeTemplateIds) {
                // IDs the registry does not resolve are skipped, and an ID repeated in the
                // challenge produces repeated entries.
                CATemplateModel template = TemplateRegistry.INSTANCE.getTemplate(tid);
                if (template != null && categoryTemplateIds.contains(template.templateID)) {
                    validTemplates.add(template);
                }
            }
            templateList.add(validTemplates);

            if (templateList.size() > 0) {
                templateList.get(INDEX_FIRST).size();
            }
            // Example: a challenge listing IDs x, y and z where only x and z are in some category
            // leaves categorizedTemplates as the single list [x, z]; if none match, that list is
            // empty and the title loop below removes it.
            categorizedTemplates.clear();
            categorizedTemplates.addAll(templateList);
        }

        // The three title lists are rebuilt from scratch on each call, so they hold only entries
        // for the categories that survive the loop below.
        categoryTitles.clear();
        categoryTitleIds.clear();
        categoryRecyclerIds.clear();

        // Each kept list adds exactly one entry to each title list. A list is removed through the
        // iterator when it is empty, when its first template has a null ID, or when its container
        // type has no title, so the indices stay aligned with categorizedTemplates.
        for (Iterator categoriesIt = categorizedTemplates.iterator(); categoriesIt.hasNext(); ) {
            List list = (List) categoriesIt.next();
            if (list.size() != 0 && ((CATemplateModel) list.get(0)).templateID != null) {
                // The title follows the container of the list's first template, not the list it
                // was built as; in challenge mode the single list is titled by the type of its
                // first template.
                CATemplateContainerModel item = TemplateRegistry.INSTANCE.getContainerModel(((CATemplateModel) list.get(0)).templateID);

                CATemplateContainerType modelType = item.getContainerType();
                CATemplateContainerType targetType = CATemplateContainerType.CATemplateContainerTypeBlock3D;
                if (targetType == modelType) {
                    categoryTitles.add(getString(R.string.ca_3d_block));
                    categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_3dblock_title));
                    categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_3dblock_recycler));
                } else if (CATemplateContainerType.CATemplateContainerTypeBlock2D == modelType) {
                    categoryTitles.add(getString(R.string.ca_2d_block));
                    categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_2dblock_title));
                    categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_2dblock_recycler));
                } else if (CATemplateContainerType.CATemplateContainerTypeItem3D == modelType || CATemplateContainerType.CATemplateContainerTypeArmor == modelType) {
                    categoryTitles.add(getString(R.string.ca_3d_item));
                    categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_3ditem_title));
                    categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_3ditem_recycler));
                } else if (CATemplateContainerType.CATemplateContainerTypeItem2D == modelType) {
                    // Item2D lists are told apart by the container's first template: arrow#0
                    // selects the projectile title, apple#0 the food title, and anything else the
                    // 2D item title.
                    CATemplateModel firstTemplate = item.templates[0];

                    String templateIdStr = "arrow#0";
                    if (firstTemplate.templateID.equalsIgnoreCase(templateIdStr)) {
                        categoryTitles.add(getString(R.string.projectile));
                        categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_projectile_title));
                        categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_projectile_recycler));
                    } else {
                        String templateIdStr1 = "apple#0";
                        if (firstTemplate.templateID.equalsIgnoreCase(templateIdStr1)) {
                            categoryTitles.add(getString(R.string.food));
                            categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_food_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_food_recycler));
                        } else {
                            categoryTitles.add(getString(R.string.ca_2d_item));
                            categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_2ditem_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_2ditem_recycler));
                        }
                    }
                } else {
                    // By Java precedence this reads: not any of the nine new-model types, or a
                    // weapon. So a non-weapon container of, say, NewCape type gets the new title
                    // in the else branch, while any weapon container goes on to the checks below
                    // and gets the weapon title unless its type is furniture-like.
                    if (CATemplateContainerType.CATemplateContainerTypeNewItem != modelType && CATemplateContainerType.CATemplateContainerTypeNewWeapon != modelType && CATemplateContainerType.CATemplateContainerTypeNewBlock != modelType && CATemplateContainerType.CATemplateContainerTypeNewArmor != modelType && CATemplateContainerType.CATemplateContainerTypeNew3DTool != modelType && CATemplateContainerType.CATemplateContainerTypeNewPixelArt != modelType && CATemplateContainerType.CATemplateContainerTypeNewTV != modelType && CATemplateContainerType.CATemplateContainerTypeNewCape != modelType && CATemplateContainerType.CATemplateContainerTypeNewCapeAnimated != modelType || item.isWeapon()) {
                        if (CATemplateContainerType.CATemplateContainerTypeNewFurniture == modelType || CATemplateContainerType.CATemplateContainerTypeNewVoxel == modelType || CATemplateContainerType.CATemplateContainerTypeNewTable == modelType || CATemplateContainerType.CATemplateContainerTypeNewSofa == modelType || CATemplateContainerType.CATemplateContainerTypeNewChair == modelType) {
                            categoryTitles.add(getString(R.string.furniture));
                            categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_furniture_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_furniture_recycler));
                        } else if (CATemplateContainerType.CATemplateContainerTypeNewWeapon == modelType || item.isWeapon()) {
                            categoryTitles.add(getString(R.string.weapon));
                            categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_weapon_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_weapon_recycler));
                        } else if (CATemplateContainerType.CATemplateContainerTypeHead == modelType) {
                            categoryTitles.add(getString(R.string.head));
                            categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_head_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_head_recycler));
                        } else if (CATemplateContainerType.CATemplateContainerTypeBiome == modelType) {
                            categoryTitles.add(getString(R.string.biome));
                            categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_biome_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_biome_recycler));
                        } else if (CATemplateContainerType.CATemplateContainerTypeEntity == modelType) {
                            categoryTitles.add(getString(R.string.entity));
                            categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_entity_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_entity_recycler));
                        } else if (CATemplateContainerType.CATemplateContainerTypeNewWings == modelType) {
                            categoryTitles.add(getString(R.string.wings));
                            categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_wings_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_wings_recycler));
                        } else if (CATemplateContainerType.CATemplateContainerTypeNewEarrings == modelType) {
                            categoryTitles.add(getString(R.string.earrings));
                            categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_earrings_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_earrings_recycler));
                        } else if (CATemplateContainerType.CATemplateContainerTypeMob == modelType) {
                            categoryTitles.add(getString(R.string.mob));
                            categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_mob_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_mob_recycler));
                        } else if (CATemplateContainerType.CATemplateContainerTypeMobNew == modelType || CATemplateContainerType.CATemplateContainerTypeMobNewUnSharePivot == modelType) {
                            categoryTitles.add(getString(R.string.mob_plus));
                            categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_mob_plus_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_mob_plus_recycler));
                        } else if (CATemplateContainerType.CATemplateContainerTypePlayer == modelType) {
                            categoryTitles.add(getString(R.string.player));
                            categoryTitleIds.add(Integer.valueOf(R.id.skin_model_category_player_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.skin_model_category_player_recycler));
                        } else if (CATemplateContainerType.CATemplateContainerTypeUI == modelType) {
                            categoryTitles.add(getString(R.string.ui));
                            categoryTitleIds.add(Integer.valueOf(R.id.skin_model_category_ui_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.skin_model_category_ui_recycler));
                        } else if (CATemplateContainerType.CATemplateContainerTypeGUI == modelType) {
                            categoryTitles.add(getString(R.string.gui));
                            categoryTitleIds.add(Integer.valueOf(R.id.skin_model_category_gui_title));
                            categoryRecyclerIds.add(Integer.valueOf(R.id.skin_model_category_gui_recycler));
                        } else {
                            // A container type with no title drops the whole category list, which
                            // keeps the title lists aligned.
                            categoriesIt.remove();
                            d_2.d(item.type);
                        }
                    } else {
                        categoryTitles.add(getString(R.string.ca_new));
                        categoryTitleIds.add(Integer.valueOf(R.id.addon_model_category_new_title));
                        categoryRecyclerIds.add(Integer.valueOf(R.id.addon_model_category_new_recycler));
                    }
                }
            } else {
                // Empty lists, and lists whose first template has a null ID, are dropped here.
                categoriesIt.remove();
                d_2.e();
            }
        }
    }

    /**
     * Closes this screen when a PublishFinished broadcast arrives; other actions are only passed
     * on to the base class.
     */
    @Override
    public void onAction(CABroadcast.Action action, Context context, Intent intent) {
        super.onAction(action, context, intent);
        if (CABroadcast.Action.PublishFinished == action) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class reports it did not initialize, the early return skips registering
        // the listener.
        if(!initialized){
            return;
        }

        // Registered here and removed in onDestroy, so PublishFinished broadcasts reach this
        // activity from creation until it is destroyed.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.PublishFinished);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal runs even when onCreate returned early and never registered the listener.
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.PublishFinished);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
