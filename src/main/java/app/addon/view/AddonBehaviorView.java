/*
 * An Android layout that shows a scrollable column of behavior cards above a fixed, rounded add
 * button, and saves the user's work to disk. The constructor builds the view tree. setUserWork and
 * setType then configure the instance. launchBehaviorEditor gathers the component types already
 * shown and builds an allowed and excluded component configuration for the current view type, then
 * starts the behavior activity with it. saveWork commits every card, saves the preview images, and
 * writes geometry, client entity, animation, controller and render-controller JSON under the addon
 * directory, recording each file on the CAUserWork. userWork must be set before the launch or save
 * paths run, because they read it without a null check.
 */
package app.addon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.a1_2;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.s0_2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CABehaviorActivity;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import helpers.JsonBuilder;

import addon.AddonBase;

import app.ui.entity.EntityComponentEditor;

import util.AppConstants;
import util.DisplayUtils;

import app.ui.editor.EditorTemplatePanel;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.download.TemplateRegistry;

import config.ComponentsConfig;

import app.ui.CardComponentView;
import app.ui.SkinImageCard;
import app.ui.SkinPreviewView;

import app.ui2.BaseActivity;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import app.entity.definition.ComponentTypeLists;
import app.entity.definition.EntityRegistry;
import app.entity.definition.SkinscraftUtils;
import ui.RoundOutlineProvider;

/**
 * Subtypes EditorTemplatePanel and EntityComponentEditor are detected with instanceof on this, and
 * those checks change how the active model and the entity material are chosen.
 */
public class AddonBehaviorView extends LinearLayout {
    public static final int DEFAULT_MODE = 0;
    /**
     * Kept as a field so that setType can replace the button text after construction.
     */
    public TextView addButtonLabel;
    /**
     * Vertical column inside the scroll view. Only its direct children, and the children of any
     * BehaviorItemContainer among them, are scanned by applyToItems, findChildByClass and
     * saveWork.
     */
    public LinearLayout contentContainer;
    public final Context context;

    /**
     * Returned by getActiveModel for views that are not template panels, and for entity editors
     * whose work is a new object.
     */
    public SkinPreviewView defaultModel;
    public LinearLayout rowLayout;
    public RelativeLayout rootLayout;
    public ScrollView scrollView;

    public SkinImageCard imageCard;
    public SkinImageCard alternateImageCard;

    /**
     * Read without null checks by launchBehaviorEditor, saveThumbnails and saveWork, so
     * setUserWork must run first.
     */
    public CAUserWork userWork;
    /**
     * Candidate previews; findSelectedModel picks from this list using selectedTemplateId.
     */
    public final ArrayList<SkinPreviewView> models = new ArrayList<>();

    /**
     * Component types of the cards currently in the view tree. launchBehaviorEditor hands this
     * list object itself, not a copy, to the component config.
     */
    public final ArrayList<CAConstUtils.CAComponentsType> excludedItems = new ArrayList<>();
    /**
     * Chooses the allowed component list in launchBehaviorEditor and the bottom button's look in
     * setType.
     */
    public CAConstUtils.CAAddonBehaviorViewType viewType;
    public SkinPreviewView secondaryModel;
    /**
     * When null, findSelectedModel falls back to the first model; when set, it must match a
     * model's templateID.
     */
    public String selectedTemplateId;

    /**
     * Builds a RelativeLayout root holding the bottom button and a scroll view. The views are
     * added in this order, and the scroll view is positioned relative to the button's id.
     */
    public AddonBehaviorView(Context ctx) {
        super(ctx);
        Context context = ctx;
        this.context = context;
        rootLayout = new RelativeLayout(context);
        s0_2.o(-1, -1, rootLayout);
        addView(rootLayout);
        Context context2 = this.context;
        RelativeLayout buttonWrapper = new RelativeLayout(context2);
        // This id is referenced by the scroll view's ABOVE rule and by setType's findViewById, so
        // both depend on it.
        buttonWrapper.setId(R.id.create_addon_bottom_button_id);
        buttonWrapper.setBackgroundColor(context2.getColor(R.color.system_primary));
        buttonWrapper.setOnClickListener(new com.amplifyframework.devmenu.c_2(this, 18));
        // Clipping to the outline makes the RoundOutlineProvider shape trim the background, which
        // gives the button its rounded look.
        buttonWrapper.setClipToOutline(true);
        buttonWrapper.setOutlineProvider(new RoundOutlineProvider());
        // Width -1 is MATCH_PARENT, minus the 10dp side margins; the height is a fixed 52dp
        // converted to pixels.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(52.0f));
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, so the button sits 44dp above the bottom
        // edge.
        buttonParams.addRule(12);
        buttonParams.leftMargin = DisplayUtils.dpToPx(10.0f);
        buttonParams.rightMargin = DisplayUtils.dpToPx(10.0f);
        buttonParams.bottomMargin = DisplayUtils.dpToPx(44.0f);
        rootLayout.addView(buttonWrapper, buttonParams);
        Context context3 = this.context;
        LinearLayout buttonContent = new LinearLayout(context3);
        buttonContent.setOrientation(0);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 is CENTER_IN_PARENT; with WRAP_CONTENT (-2) size, the icon and label group stays
        // centred in the button.
        contentParams.addRule(13);
        buttonWrapper.addView(buttonContent, contentParams);
        Context context4 = this.context;
        ImageView addIcon = new ImageView(context4);
        addIcon.setAdjustViewBounds(true);
        addIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        addIcon.setImageResource(R.mipmap.edit_icon_add_24);
        addIcon.setColorFilter(context4.getColor(R.color.text_w1));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
        // Gravity 16 is CENTER_VERTICAL, which lines the icon up with the label in the horizontal
        // row.
        iconParams.gravity = 16;
        buttonContent.addView(addIcon, iconParams);
        Context context5 = this.context;
        TextView label = new TextView(context5);
        label.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the 17 size scales with the user's font
        // setting.
        label.setTextSize(2, 17.0f);
        label.setTextColor(context5.getColor(R.color.text_w1));
        // Gravity 17 is CENTER.
        label.setGravity(17);
        label.setText(context5.getString(R.string.add_a_behavior));
        this.addButtonLabel = label;
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
        labelParams.gravity = 16;
        labelParams.leftMargin = DisplayUtils.dpToPx(4.0f);
        buttonContent.addView(this.addButtonLabel, labelParams);
        ScrollView scrollView = new ScrollView(context);
        // Mode 2 is OVER_SCROLL_NEVER, which disables the edge glow.
        scrollView.setOverScrollMode(2);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 2 is ABOVE, so the scrolling content ends 10dp over the button instead of running
        // under it. This only works because the button, with that id, shares the same
        // RelativeLayout parent.
        scrollParams.addRule(2, R.id.create_addon_bottom_button_id);
        scrollParams.bottomMargin = DisplayUtils.dpToPx(10.0f);
        scrollView.setLayoutParams(scrollParams);
        this.scrollView = scrollView;
        rootLayout.addView(scrollView);
        this.contentContainer = new LinearLayout(context);
        LinearLayout contentLayout = this.contentContainer;
        // Orientation 1 is vertical, so cards stack top to bottom.
        contentLayout.setOrientation(1);
        LinearLayoutCompat.LayoutParams contentParams2 = new LinearLayoutCompat.LayoutParams(-1, -1);
        contentLayout.setLayoutParams(contentParams2);
        scrollView.addView(this.contentContainer);
    }

    /**
     * The order matters: the onPrepare hook runs first, then the exclusion list is rebuilt from
     * the live tree, then the config is filled. For example, a mob view whose work is not new gets
     * mobComponents as its allowed list and the currently shown types as its exclusions. The
     * registry then travels in the intent extra as behaviorData.
     */
    public static void launchBehaviorEditor(AddonBehaviorView view) {
        view.onPrepare();
        view.getExcludeBehaviorItem();
        EntityRegistry registry = new EntityRegistry();
        CAConstUtils.CAAddonBehaviorViewType vt1 = view.viewType;
        CAConstUtils.CAAddonBehaviorViewType mobVt = CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeMob;
        ArrayList<CAConstUtils.CAComponentsType> exclusions = view.excludedItems;
        // Each branch below writes into this ComponentsConfig, which belongs to the registry that
        // is passed to the activity.
        ComponentsConfig controller = registry.ringBuffer;
        if (vt1 == mobVt) {
            // New mob objects are offered the spawn-oriented component set; existing mobs get the
            // general mob set.
            if (view.userWork.isNewObject) {
                CAConstUtils.CAComponentsType[] excludeItems = ComponentTypeLists.mobComponents;
                ArrayList<CAConstUtils.CAComponentsType> arrayList = new ArrayList<>();
                Collections.addAll(arrayList, ComponentTypeLists.mobSpawnComponents);
                controller.allowedComponents = arrayList;
            } else {
                CAConstUtils.CAComponentsType[] excludeItems2 = ComponentTypeLists.mobComponents;
                ArrayList<CAConstUtils.CAComponentsType> arrayList2 = new ArrayList<>();
                Collections.addAll(arrayList2, ComponentTypeLists.mobComponents);
                controller.allowedComponents = arrayList2;
            }
            // Assigning the list object means a later getExcludeBehaviorItem on this view clears
            // and refills the same list the config holds.
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeFurniture) {
            // Furniture clears the exclusions, which also empties this view's excludedItems
            // because it is the same object. Every vehicle component therefore stays selectable,
            // even ones already shown.
            exclusions.clear();
            CAConstUtils.CAComponentsType[] excludeItems3 = ComponentTypeLists.mobComponents;
            ArrayList<CAConstUtils.CAComponentsType> arrayList3 = new ArrayList<>();
            Collections.addAll(arrayList3, ComponentTypeLists.vehicleComponents);
            controller.allowedComponents = arrayList3;
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeFood) {
            CAConstUtils.CAComponentsType[] excludeItems4 = ComponentTypeLists.mobComponents;
            ArrayList<CAConstUtils.CAComponentsType> arrayList4 = new ArrayList<>();
            Collections.addAll(arrayList4, ComponentTypeLists.foodComponents);
            controller.allowedComponents = arrayList4;
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeBiome) {
            CAConstUtils.CAComponentsType[] excludeItems5 = ComponentTypeLists.mobComponents;
            ArrayList<CAConstUtils.CAComponentsType> arrayList5 = new ArrayList<>();
            Collections.addAll(arrayList5, ComponentTypeLists.biomeComponents);
            controller.allowedComponents = arrayList5;
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeProjectile) {
            CAConstUtils.CAComponentsType[] excludeItems6 = ComponentTypeLists.mobComponents;
            ArrayList<CAConstUtils.CAComponentsType> arrayList6 = new ArrayList<>();
            Collections.addAll(arrayList6, ComponentTypeLists.projectileComponents);
            controller.allowedComponents = arrayList6;
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeWings) {
            CAConstUtils.CAComponentsType[] excludeItems7 = ComponentTypeLists.mobComponents;
            ArrayList<CAConstUtils.CAComponentsType> arrayList7 = new ArrayList<>();
            Collections.addAll(arrayList7, ComponentTypeLists.minimalComponents);
            controller.allowedComponents = arrayList7;
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeGun) {
            CAConstUtils.CAComponentsType[] excludeItems8 = ComponentTypeLists.mobComponents;
            ArrayList<CAConstUtils.CAComponentsType> arrayList8 = new ArrayList<>();
            Collections.addAll(arrayList8, ComponentTypeLists.weaponComponents);
            controller.allowedComponents = arrayList8;
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewArmor) {
            CAConstUtils.CAComponentsType[] excludeItems9 = ComponentTypeLists.mobComponents;
            ArrayList<CAConstUtils.CAComponentsType> arrayList9 = new ArrayList<>();
            Collections.addAll(arrayList9, ComponentTypeLists.armorComponents);
            controller.allowedComponents = arrayList9;
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewBlock) {
            CAConstUtils.CAComponentsType[] excludeItems10 = ComponentTypeLists.mobComponents;
            ArrayList<CAConstUtils.CAComponentsType> arrayList10 = new ArrayList<>();
            Collections.addAll(arrayList10, ComponentTypeLists.blockComponents);
            controller.allowedComponents = arrayList10;
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewItem) {
            CAConstUtils.CAComponentsType[] excludeItems11 = ComponentTypeLists.mobComponents;
            ArrayList<CAConstUtils.CAComponentsType> arrayList11 = new ArrayList<>();
            Collections.addAll(arrayList11, ComponentTypeLists.fuelComponents);
            controller.allowedComponents = arrayList11;
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewWeapon) {
            CAConstUtils.CAComponentsType[] excludeItems12 = ComponentTypeLists.mobComponents;
            ArrayList<CAConstUtils.CAComponentsType> arrayList12 = new ArrayList<>();
            Collections.addAll(arrayList12, ComponentTypeLists.itemComponents);
            controller.allowedComponents = arrayList12;
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewFood) {
            CAConstUtils.CAComponentsType[] excludeItems13 = ComponentTypeLists.mobComponents;
            ArrayList<CAConstUtils.CAComponentsType> arrayList13 = new ArrayList<>();
            Collections.addAll(arrayList13, ComponentTypeLists.consumableComponents);
            controller.allowedComponents = arrayList13;
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewShield) {
            CAConstUtils.CAComponentsType[] excludeItems14 = ComponentTypeLists.mobComponents;
            ArrayList<CAConstUtils.CAComponentsType> arrayList14 = new ArrayList<>();
            Collections.addAll(arrayList14, ComponentTypeLists.toolComponents);
            controller.allowedComponents = arrayList14;
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewTnt) {
            CAConstUtils.CAComponentsType[] excludeItems15 = ComponentTypeLists.mobComponents;
            ArrayList<CAConstUtils.CAComponentsType> arrayList15 = new ArrayList<>();
            Collections.addAll(arrayList15, ComponentTypeLists.explosiveComponents);
            controller.allowedComponents = arrayList15;
            controller.excludedComponents = exclusions;
        } else if (vt1 == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewPixelArt) {
            return;
        }
        CAIntentExtra extra = new CAIntentExtra();
        extra.behaviorData = registry;
        Context context = view.context;
        Class<CABehaviorActivity> cls = CABehaviorActivity.class;
        BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, cls, extra, true));
    }

    // Rebuilds the list of component types already shown in this view.
    private void getExcludeBehaviorItem() {
        // Clearing first stops repeated launches from piling up duplicate entries.
        this.excludedItems.clear();
        collectExcludedItems(this);
    }

    /**
     * Empty hook that runs at the start of launchBehaviorEditor, before exclusions are gathered;
     * subtypes may override it.
     */
    public void onPrepare() {
    }

    public void setUserWork(CAUserWork up) {
        this.userWork = up;
    }

    /**
     * Skin views hide the add button (8 is View.GONE) and pixel-art views relabel it for import.
     * Other types leave the button untouched, so a later setType call does not restore the
     * visibility or the label.
     */
    public void setType(CAConstUtils.CAAddonBehaviorViewType type) {
        this.viewType = type;
        // The lookup searches this view's own tree. If the button is absent, the skin case does
        // nothing and the pixel-art case still relabels through addButtonLabel.
        View lastChildAt = (ViewGroup) findViewById(R.id.create_addon_bottom_button_id);
        CAConstUtils.CAAddonBehaviorViewType tempType = this.viewType;
        if (tempType == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeSkin && lastChildAt != null) {
            lastChildAt.setVisibility(8);
        } else if (tempType == CAConstUtils.CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewPixelArt) {
            this.addButtonLabel.setText(this.context.getString(R.string.ca_import));
        }
    }

    /**
     * Template panels use the selection by templateId. Entity editors use defaultModel for new
     * objects and the selection otherwise. Every other view uses defaultModel. The result can be
     * null, which saveWork treats as nothing to write.
     */
    public final SkinPreviewView getActiveModel() {
        if (this instanceof EditorTemplatePanel) {
            return findSelectedModel();
        }
        if (this instanceof EntityComponentEditor) {
            return this.userWork.isNewObject ? this.defaultModel : ((EntityComponentEditor) this).findSelectedModel();
        }
        return this.defaultModel;
    }

    /**
     * Depth-first walk over the whole subtree. A CardComponentView is recorded and then also
     * descended into, so nested cards count too. Views that are not ViewGroups are skipped, so a
     * card is only counted if it is a ViewGroup. Duplicate types are kept.
     */
    public final void collectExcludedItems(ViewGroup group) {
        for (int i_1 = 0; i_1 < group.getChildCount(); i_1++) {
            View itemAt = group.getChildAt(i_1);
            if (itemAt instanceof ViewGroup) {
                if (itemAt instanceof CardComponentView) {
                    this.excludedItems.add(((CardComponentView) itemAt).componentsType);
                }
                collectExcludedItems((ViewGroup) itemAt);
            }
        }
    }

    /**
     * Looks only two levels deep: direct children of contentContainer and children of
     * BehaviorItemContainer. Cards are collected before any are bound, so a bind that changes the
     * hierarchy cannot upset the loop.
     */
    public final void applyToItems(AddonBase record) {
        ArrayList<CardComponentView> updatedData = new ArrayList<>();
        ViewGroup contentContainer = this.contentContainer;
        for (int i_1 = 0; i_1 < contentContainer.getChildCount(); i_1++) {
            View child = contentContainer.getChildAt(i_1);
            // A BehaviorItemContainer that is not a ViewGroup is ignored, and it is not itself
            // tested as a card.
            if (child instanceof BehaviorItemContainer) {
                if (child instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) child;
                    for (int j_1 = 0; j_1 < viewGroup.getChildCount(); j_1++) {
                        View itemAt = viewGroup.getChildAt(j_1);
                        if (itemAt instanceof CardComponentView) {
                            updatedData.add((CardComponentView) itemAt);
                        }
                    }
                }
            } else if (child instanceof CardComponentView) {
                updatedData.add((CardComponentView) child);
            }
        }
        for (CardComponentView componentView : updatedData) {
            componentView.onBindRecord(record);
        }
    }

    /**
     * Posts the runnable on the scroll view's message queue to run 100 ms later on the UI thread,
     * once pending layout has had a chance to finish.
     */
    public final void scheduleRefresh() {
        this.scrollView.postDelayed(new a1_2(this, 25), 100L);
    }

    /**
     * Matches exact class names, not instanceof, so an instance of a subclass of clazz is not
     * returned. The first match in child order wins, and null is returned when nothing matches. It
     * searches the same two levels as applyToItems.
     */
    public final <T> T findChildByClass(Class<T> clazz) {
        ViewGroup contentContainer = this.contentContainer;
        for (int i_1 = 0; i_1 < contentContainer.getChildCount(); i_1++) {
            View child = contentContainer.getChildAt(i_1);
            if (child instanceof BehaviorItemContainer) {
                if (child instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) child;
                    for (int j_1 = 0; j_1 < viewGroup.getChildCount(); j_1++) {
                        View itemAt = viewGroup.getChildAt(j_1);
                        if (itemAt.getClass().getName().equals(clazz.getName())) {
                            return clazz.cast(itemAt);
                        }
                    }
                }
            } else if (child.getClass().getName().equals(clazz.getName())) {
                return clazz.cast(child);
            }
        }
        return null;
    }

    /**
     * A null picture reports false and writes nothing. Otherwise the thumbnail name is reused or
     * derived from the skin key, the file is replaced, and the work's timestamp and pack order are
     * updated. The callback fires once, on the calling thread, after the writes.
     */
    public final void saveThumbnails(Bitmap pic, Bitmap normal, ResultCallback resultCallback) {
        if (pic == null) {
            resultCallback.onResult(false);
            return;
        }
        CAUserWork now = this.userWork;
        String time = now.thumbnail;
        // Storing the derived name back on the work makes later saves overwrite the same file
        // instead of creating new ones.
        if (time == null) {
            time = CAUserWork.thumbFileName(now.getWorkSkinKey());
        }
        Path path = StoragePaths.getThumbnailPath(time);
        AddonPaths.deleteFile(path);
        this.userWork.thumbnail = time;
        int initFlag = AppConstants.initFlag;
        this.userWork.timestamp = System.currentTimeMillis();
        CAUserWork now2 = this.userWork;
        String previewKey = now2.getWorkSkinKey();
        // Removing and then inserting at index 0 moves the key to the front without duplicating
        // it. For example, [a, k, b] with key k becomes [k, a, b], and a key that is absent is
        // simply added first.
        now2.skinsPack.remove(previewKey);
        now2.skinsPack.add(0, previewKey);
        AddonPaths.deleteFile(path);
        AddonPaths.saveBitmapAsPng(pic, path);
        // The HD copy is optional and lives under the addon root, unlike the regular thumbnail
        // path from StoragePaths.getThumbnailPath.
        if (normal != null) {
            CAUserWork now3 = this.userWork;
            String modelPath = now3.hdThumbnail;
            // When no HD name is stored, one is derived from the skin key and then kept on the
            // work, so later saves reuse it.
            if (modelPath == null) {
                modelPath = s0_2.h("hd#thumb#", now3.getWorkSkinKey(), ".png");
            }
            this.userWork.hdThumbnail = modelPath;
            CAUserWork work = this.userWork;
            Path pathFile = Paths.get(StoragePaths.getAddonRoot(work.addonDirectory).toString(), work.hdThumbnail);
            AddonPaths.deleteFile(pathFile);
            // Parent directories are created before writing, since the addon subfolder may not
            // exist yet.
            AddonPaths.ensureParentDirectories(pathFile);
            AddonPaths.saveBitmapAsPng(normal, pathFile);
        }
        resultCallback.onResult(true);
    }

    /**
     * Default hook that always permits saving; subtypes may override it.
     */
    public boolean isSaveAllowed() {
        return true;
    }

    /**
     * An empty list gives null. With a selectedTemplateId set, only an exact templateID match is
     * returned and there is no fallback to the first model; with no id, the first model is used.
     * For example, with templates [t1, t2], id t2 returns the second, id t9 returns null, and a
     * null id returns the first.
     */
    public final SkinPreviewView findSelectedModel() {
        ArrayList<SkinPreviewView> list = this.models;
        if (list != null) {
            if (list.size() == 0) {
                return null;
            }
            String templateId = this.selectedTemplateId;
            if (templateId != null) {
                for (SkinPreviewView view_1 : list) {
                    if (view_1.getTemplateModel().templateID.equals(templateId)) {
                        return view_1;
                    }
                }
                return null;
            }
            return list.get(0);
        }
        return null;
    }

    // Commits all components and writes the geometry, entity and animation resources of the work.
    public void saveWork() {
        // Emptied at the start of every save; a null list stays null.
        List<String> list = this.userWork.referUserWorkObjectIDs;
        if (list != null) {
            list.clear();
        }
        ViewGroup contentContainer = this.contentContainer;
        // Cards are committed before any file is written, using the same two-level traversal as
        // applyToItems.
        for (int i_1 = 0; i_1 < contentContainer.getChildCount(); i_1++) {
            View child = contentContainer.getChildAt(i_1);
            if (child instanceof BehaviorItemContainer) {
                if (child instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) child;
                    for (int j_1 = 0; j_1 < viewGroup.getChildCount(); j_1++) {
                        View itemAt = viewGroup.getChildAt(j_1);
                        if (itemAt instanceof CardComponentView) {
                            ((CardComponentView) itemAt).commit();
                        }
                    }
                }
            } else if (child instanceof CardComponentView) {
                ((CardComponentView) child).commit();
            }
        }
        // Every preview model saves its images, not only the active one.
        ArrayList<SkinPreviewView> models2 = this.models;
        if (models2 != null && models2.size() > 0) {
            for (SkinPreviewView view : models2) {
                view.saveAllImages(new com.amplifyframework.storage.s3.transfer.worker.a_2(16), null, null);
            }
        }
        // With no active model, the save ends after the commits and image saves.
        SkinPreviewView selectedChestView = getActiveModel();
        if (selectedChestView == null) {
            return;
        }
        // Gun templates, capes, animated capes and backpacks skip all geometry, entity and
        // animation output.
        if (!(CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == this.userWork.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCape == this.userWork.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCapeAnimated == this.userWork.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack == this.userWork.gameObjectType)) {
            // Set only once; later saves keep the first template recorded.
            if (this.userWork.thumbnailTemplateID == null) {
                this.userWork.thumbnailTemplateID = selectedChestView.getTemplateModel().templateID;
            }
            CAGeometryContainerModel modelArray = null;
            // The geometry source is the related template's model when relativeTemplateID is set,
            // otherwise the work's skinModelID.
            if (selectedChestView.getTemplateModel().relativeTemplateID != null) {
                modelArray = d_2.x(TemplateRegistry.instance.getTemplate(selectedChestView.getTemplateModel().relativeTemplateID).modelID, !this.userWork.isSupportAnimation);
            } else {
                CAUserWork now5 = this.userWork;
                modelArray = d_2.x(now5.skinModelID, !now5.isSupportAnimation);
            }
            if (modelArray == null) {
                return;
            }
            JsonObject json = null;
            // Only new objects go on to write geometry. Existing objects with an entity editor
            // material rewrite just the entity definition, leaving the geometry reference
            // unchanged. Existing objects without a material write nothing more.
            if (this.userWork.isNewObject) {
                json = modelArray.getGeometryJson();
            } else {
                if ((this instanceof EntityComponentEditor ? ((EntityComponentEditor) this).material : null) != null) {
                    writeEntityGeometry(modelArray.getModelName(), false);
                    return;
                }
                return;
            }
            CAUserWork now6 = this.userWork;
            // For example, an objectIdentifier of dragon gives entity/dragon.geo.json.
            if (now6.isNewObject) {
                now6.geometryPath = String.format("entity/%s.geo.json", new Object[]{now6.objectIdentifier});
            } else if (now6.geometryPath == null) {
                now6.geometryPath = String.format("entity/%s.geo.json", new Object[]{modelArray.getModelName()});
            }
            // Continuing the example, this resolves to <addon
            // root>/resources/models/entity/dragon.geo.json.
            Path geoPath = Paths.get(String.format("%s/%s/%s/%s", new Object[]{StoragePaths.getAddonRoot(this.userWork.addonDirectory).toString(), "resources", "models", this.userWork.geometryPath}), new String[0]);
            if (this.userWork.isNewObject) {
                CAUserWork now7 = this.userWork;
                json = SkinscraftUtils.applyGeometryIdentifier(json, now7, null);
            }
            AddonPaths.ensureParentDirectories(geoPath);
            // Mob skins get no geometry file of their own. Other works write it and register it as
            // models/entity/dragon.geo.json.
            if (!SkinscraftUtils.isMobSkin(this.userWork)) {
                JsonFileWriter.write(json, geoPath);
                CAUserWork now8 = this.userWork;
                now8.addAddonResourceFile(Paths.get(String.format("%s/%s", new Object[]{"models", now8.geometryPath}), new String[0]).toString());
            }
            String modelID = modelArray.getModelName();
            if (!this.userWork.isNewObject) {
                writeEntityGeometry(modelID, true);
            } else if (modelID != null && modelID.length() != 0) {
                String entityIdentifier = this.userWork.skinModelID;
                String modifiedIdentify = SkinscraftUtils.getEntityType(entityIdentifier, modelID);
                String root = StoragePaths.getAddonRoot(this.userWork.addonDirectory).toString();
                String entityIdentifier2 = this.userWork.skinModelID;
                // The lookup name is getEntityType applied twice, matching writeEntityGeometry.
                String entityName = SkinscraftUtils.getEntityType(entityIdentifier2, modifiedIdentify);
                JsonObject baseDataSet = TemplateRegistry.instance.entityDefinitions;
                JsonObject localJson = null;
                if (baseDataSet.has(entityName)) {
                    // The deep copy keeps these edits out of the shared TemplateRegistry
                    // definitions.
                    localJson = baseDataSet.getAsJsonObject(entityName).deepCopy();
                }
                // Without minecraft:client_entity and its description, no entity file is written,
                // but the animation step below still runs.
                if (!(localJson == null || !localJson.has("minecraft:client_entity") || !localJson.getAsJsonObject("minecraft:client_entity").has("description"))) {
                    JsonObject localJson2 = localJson.getAsJsonObject("minecraft:client_entity");
                    String identifier = SkinscraftUtils.toSkinscraftId(this.userWork.objectIdentifier);
                    JsonObject spawnEgg = localJson2.getAsJsonObject("description");
                    spawnEgg.addProperty("identifier", identifier);
                    // Non-mob skins point the default geometry at geometry.<objectIdentifier>, the
                    // geometry written above. The two tropical fish mob skins get both typeA and
                    // typeB geometries, and other mob skins keep the template geometry.
                    if (!SkinscraftUtils.isMobSkin(this.userWork)) {
                        JsonObject model = new JsonObject();
                        model.addProperty("default", String.format("%s.%s", new Object[]{"geometry", this.userWork.objectIdentifier}));
                        spawnEgg.add("geometry", model);
                    } else if (this.userWork.skinModelID.equals("tropicalfisha")) {
                        spawnEgg.add("geometry", t_2.h("typeA", "geometry.tropicalfish_a", "typeB", "geometry.tropicalfish_b"));
                    } else if (this.userWork.skinModelID.equals("tropicalfishb")) {
                        spawnEgg.add("geometry", t_2.h("typeA", "geometry.tropicalfish_a", "typeB", "geometry.tropicalfish_b"));
                    }
                    String material = this instanceof EntityComponentEditor ? ((EntityComponentEditor) this).material : null;
                    // Every material slot takes the editor's material while keeping its key. For
                    // example, {default: a, alt: b} with material m becomes {default: m, alt: m}.
                    if (material != null && spawnEgg.has("materials")) {
                        JsonObject field = spawnEgg.getAsJsonObject("materials");
                        JsonObject mat = new JsonObject();
                        Iterator<String> it = field.keySet().iterator();
                        while (it.hasNext()) {
                            mat.addProperty(it.next(), material);
                        }
                        spawnEgg.remove("materials");
                        spawnEgg.add("materials", mat);
                    }
                    String texturePath = AddonPaths.getRelativeTexturePath(this.userWork).toString();
                    JsonObject textures = new JsonObject();
                    // Each existing texture key is pointed at the work's texture. If textures is
                    // missing or is not an object, a single default key is used.
                    if (spawnEgg.has("textures")) {
                        JsonElement texture = spawnEgg.get("textures");
                        if (texture instanceof JsonObject) {
                            Iterator<String> it2 = spawnEgg.getAsJsonObject("textures").keySet().iterator();
                            while (it2.hasNext()) {
                                textures.addProperty(it2.next(), texturePath);
                            }
                        } else {
                            textures.addProperty("default", texturePath);
                        }
                    } else {
                        textures.addProperty("default", texturePath);
                    }
                    JsonObject eggField = JsonBuilder.addAndCreate(spawnEgg, "textures", textures, "texture", identifier);
                    eggField.addProperty("texture_index", 0);
                    spawnEgg.add("spawn_egg", eggField);
                    CAUserWork now9 = this.userWork;
                    now9.addAddonResourceFile(AddonPaths.getEntityDefinitionPath(now9).toString());
                    Path entityPath = AddonPaths.getEntityResourcePath(this.userWork);
                    AddonPaths.ensureParentDirectories(entityPath);
                    // The old file is deleted before writing, so the output fully replaces it.
                    AddonPaths.deleteFile(entityPath);
                    JsonFileWriter.write(localJson, entityPath);
                }
            }
            // Animations, animation controllers and render controllers are written only for the
            // two new-mob container types. Each one is written only if the template registry has
            // an entry under the model name.
            CATemplateContainerModel container = TemplateRegistry.instance.getContainer(this.userWork.skinModelID);
            if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeMobNew == container.getContainerType() || CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeMobNewUnSharePivot == container.getContainerType()) {
                String modelID2 = modelArray.getModelName();
                if (TemplateRegistry.instance.animations.has(modelID2)) {
                    JsonObject animJson = TemplateRegistry.instance.animations.getAsJsonObject(modelID2);
                    // With objectIdentifier dragon, this gives <addon
                    // root>/resources/animations/skinscraft_dragon.animation.json, registered as
                    // animations/skinscraft_dragon.animation.json.
                    Path aniPath = Paths.get(String.format("%s/%s/%s/%s_%s.animation.json", new Object[]{StoragePaths.getAddonRoot(this.userWork.addonDirectory).toString(), "resources", "animations", "skinscraft", this.userWork.objectIdentifier}), new String[0]);
                    AddonPaths.ensureParentDirectories(aniPath);
                    AddonPaths.deleteFile(aniPath);
                    JsonFileWriter.write(animJson, aniPath);
                    CAUserWork now10 = this.userWork;
                    now10.addAddonResourceFile(String.format("%s/%s_%s.animation.json", new Object[]{"animations", "skinscraft", now10.objectIdentifier}));
                }
                if (TemplateRegistry.instance.animationControllers.has(modelID2)) {
                    JsonObject aniCtrl = TemplateRegistry.instance.animationControllers.getAsJsonObject(modelID2);
                    // Same scheme, for example
                    // resources/animation_controllers/skinscraft_dragon.json.
                    Path ctrlPath = Paths.get(String.format("%s/%s/%s/%s_%s.json", new Object[]{StoragePaths.getAddonRoot(this.userWork.addonDirectory).toString(), "resources", "animation_controllers", "skinscraft", this.userWork.objectIdentifier}), new String[0]);
                    AddonPaths.ensureParentDirectories(ctrlPath);
                    AddonPaths.deleteFile(ctrlPath);
                    JsonFileWriter.write(aniCtrl, ctrlPath);
                    CAUserWork now11 = this.userWork;
                    now11.addAddonResourceFile(String.format("%s/%s_%s.json", new Object[]{"animation_controllers", "skinscraft", now11.objectIdentifier}));
                }
                if (TemplateRegistry.instance.renderControllers.has(modelID2)) {
                    JsonObject jb = TemplateRegistry.instance.renderControllers.getAsJsonObject(modelID2);
                    // Same scheme, for example
                    // resources/render_controllers/skinscraft_dragon.json.
                    Path path = Paths.get(String.format("%s/%s/%s/%s_%s.json", new Object[]{StoragePaths.getAddonRoot(this.userWork.addonDirectory).toString(), "resources", "render_controllers", "skinscraft", this.userWork.objectIdentifier}), new String[0]);
                    AddonPaths.ensureParentDirectories(path);
                    AddonPaths.deleteFile(path);
                    JsonFileWriter.write(jb, path);
                    CAUserWork now12 = this.userWork;
                    now12.addAddonResourceFile(String.format("%s/%s_%s.json", new Object[]{"render_controllers", "skinscraft", now12.objectIdentifier}));
                }
            }
        }
    }

    // Writes the client entity definition for the given model, optionally pointing its geometry at it.
    public final void writeEntityGeometry(String modelName, boolean updateGeometry) {
        // A null model name writes nothing.
        if (modelName == null) {
            return;
        }
        String geometryName = SkinscraftUtils.getEntityType(this.userWork.skinModelID, modelName);
        String root = StoragePaths.getAddonRoot(this.userWork.addonDirectory).toString();
        // The entity definition is looked up under getEntityType applied twice to the skin model
        // id. The output file is named after the single-applied geometryName.
        String entityName = SkinscraftUtils.getEntityType(this.userWork.skinModelID, geometryName);
        JsonObject baseDataSet = TemplateRegistry.instance.entityDefinitions;
        boolean hasEntity = baseDataSet.has(entityName);
        String material = null;
        JsonObject localJson;
        if (hasEntity) {
            // The deep copy keeps the registry's shared definition unchanged.
            localJson = baseDataSet.getAsJsonObject(entityName).deepCopy();
        } else {
            localJson = null;
        }
        // Nothing is written when the definition is missing, lacks minecraft:client_entity, or
        // lacks a description.
        if (localJson != null && localJson.has("minecraft:client_entity")) {
            JsonObject clientEntity = localJson.getAsJsonObject("minecraft:client_entity");
            if (!clientEntity.has("description")) {
                return;
            }
            JsonObject description = clientEntity.getAsJsonObject("description");
            // The geometry is replaced only for non-mob skins when updateGeometry is true. The key
            // is typeA for tropicalfish_a, typeB for tropicalfish_b and default otherwise. Other
            // keys already in the geometry object stay, so tropicalfish_b sets typeB to
            // geometry.tropicalfish_b and keeps any typeA.
            if (!SkinscraftUtils.isMobSkin(this.userWork) && updateGeometry) {
                JsonObject geometry;
                if (description.has("geometry")) {
                    geometry = description.getAsJsonObject("geometry");
                } else {
                    geometry = new JsonObject();
                }
                geometry.addProperty(geometryName.equals("tropicalfish_a") ? "typeA" : geometryName.equals("tropicalfish_b") ? "typeB" : "default",
                        String.format("%s.%s", "geometry", geometryName));
                description.remove("geometry");
                description.add("geometry", geometry);
            }
            // A material comes only from an entity editor; other views leave materials as the
            // template has them.
            if (this instanceof EntityComponentEditor) {
                material = ((EntityComponentEditor) this).material;
            }
            // Each slot keeps its key and takes the one material, as in saveWork.
            if (material != null && description.has("materials")) {
                JsonObject field = description.getAsJsonObject("materials");
                JsonObject mat = new JsonObject();
                Iterator<String> it = field.keySet().iterator();
                while (it.hasNext()) {
                    mat.addProperty(it.next(), material);
                }
                description.remove("materials");
                description.add("materials", mat);
            }
            // Registered as entity/<geometryName>.entity.json and written to <addon
            // root>/resources/entity/<geometryName>.entity.json, replacing any earlier file.
            String resourceFile = String.format("%s/%s.entity.json", "entity", geometryName);
            this.userWork.addAddonResourceFile(resourceFile);
            Path entityPath = Paths.get(String.format("%s/%s/%s/%s.entity.json", root, "resources", "entity", geometryName));
            AddonPaths.ensureParentDirectories(entityPath);
            AddonPaths.deleteFile(entityPath);
            JsonFileWriter.write(localJson, entityPath);
        }
    }

    /**
     * saveThumbnails passes false when no picture is given and true after its writes, calling back
     * synchronously on the same thread.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
