/*
 * Editor screen for a pixel-art item. The constructor builds a hint card, a model preview, a
 * texture-size setting and a recipe setting. setUserWork loads a saved work into these children,
 * creates workState and passes any existing skin image to processBitmap. isSaveAllowed commits and
 * validates the identifier and name fields and writes them into userWork. saveThumbnail stores a
 * PNG and moves the work's skin key to the front of its pack. workState is null until setUserWork
 * runs, so helpers that read it, such as BitmapCommandCallback, depend on that call happening
 * first.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.p_2;

import com.amplifyframework.devmenu.c_2;
import com.applovin.exoplayer2.a.w_2;
import com.applovin.exoplayer2.h.d0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.nio.file.Path;
import java.util.Map;

import addon.paths.AddonPaths;
import addon.paths.StoragePaths;
import app.actions.SheetItemAction;
import app.addon.view.AddonBehaviorView;
import app.commands.ColorMapper;
import util.AppConstants;
import util.DisplayUtils;
import util.MainThreadRunner;
import app.components.ComponentGroupView;
import app.download.TemplateRegistry;
import app.entity.definition.SkinscraftUtils;
import data.BlockDataWrapper;
import app.ui.CommandInputView;
import app.ui.RecipeGridView;
import app.ui.SkinPreviewView;
import app.ui.TextInputView;
import app.ui.texture.DefaultSettingItem;
import app.ui.texture.IdSettingItem;
import app.ui.texture.NameSettingItem;
import app.ui.texture.TexturePreviewSetting;
import app.ui3.ActionSheet;
import app.ui2.CardOutlineProvider;

public final class CustomSkinEditorView extends AddonBehaviorView {
    public static final int DEFAULT_MODE = 0;
    public Bitmap originalBitmap;
    /**
     * Set by ThumbnailLoader to the picked image after it has been downscaled to fit 500×500.
     */
    public Bitmap previewBitmap;
    /**
     * Texture-size chooser; ThumbnailLoader fills its sizes and selection, and
     * ScaledBitmapCallback clears them.
     */
    public TexturePreviewSetting skinView;
    /**
     * Rebuilt on every setUserWork call; it supplies hasIdentifier and the command sender.
     */
    public BlockDataWrapper workState;

    public CustomSkinEditorView(Context baseContext) {
        super(baseContext);
        Context context = this.context;
        RelativeLayout previewContainer = new RelativeLayout(context);
        previewContainer.setBackgroundColor(context.getColor(R.color.bg_card));
        previewContainer.setClipToOutline(true);
        previewContainer.setOutlineProvider(new CardOutlineProvider());
        previewContainer.setOnClickListener(new c_2(this, 24));


        // Full width (-1) and 48dp high, with 10dp margins on the left, right and top.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(48.0F));
        containerParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        containerParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        containerParams.topMargin = DisplayUtils.dpToPx(10.0F);
        contentContainer.addView(previewContainer, containerParams);


        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Wraps the width, matches the card height, and rule 13 (CENTER_IN_PARENT) centres the row
        // in the card.
        RelativeLayout.LayoutParams Layoutparams = new RelativeLayout.LayoutParams(-2, -1);
        Layoutparams.addRule(13);
        previewContainer.addView(linearLayout, Layoutparams);
        TextView textView18 = new TextView(context);
        p_2.j(CATypefaceUtils.Font.Baloo2SemiBold, textView18, 2, 13.0F, context, R.color.text_b2);
        // Gravity 17 is CENTER.
        textView18.setGravity(17);
        textView18.setText(context.getString( R.string.turn_on_experiments_to_use));
        LinearLayout.LayoutParams linearParmas = new LinearLayout.LayoutParams(-2, -2);

        linearParmas.topMargin = DisplayUtils.dpToPx(14);
        linearParmas.bottomMargin = DisplayUtils.dpToPx(13.0f);
        linearLayout.addView(textView18, linearParmas);

        ImageView imageView18 = new ImageView(context);
        imageView18.setAdjustViewBounds(true);
        imageView18.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView18.setImageResource(R.mipmap.system_icon_help_18);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-2, -2);
        linearParams.topMargin = DisplayUtils.dpToPx(15);
        linearParams.bottomMargin = DisplayUtils.dpToPx(15);
        linearParams.leftMargin = DisplayUtils.dpToPx(4);
        linearLayout.addView(imageView18, linearParams);

        SkinPreviewView modelView = new SkinPreviewView(context);
        // Kept as defaultModel so that setUserWork and ScaledBitmapCallback can reach the preview.
        this.defaultModel = modelView;
        ComponentGroupView nameGroup = new ComponentGroupView(context, 2);
        contentContainer.addView(nameGroup);


        TexturePreviewSetting textureView = new TexturePreviewSetting(context);
        this.skinView = textureView;
        // Both listeners keep a back-reference to this editor.
        textureView.listener =  new EditorSizeListener(this);
        textureView.textureHelper =  new EditorSelectListener(this);
        contentContainer.addView(textureView);

        // setUserWork later finds this item through findChildByClass and treats it as a
        // RecipeGridView.
        DefaultSettingItem usageGroup = new DefaultSettingItem(getContext());
        contentContainer.addView(usageGroup);

    }

    @Override
    public final void onPrepare() {
        ActionSheet actionSheet = new ActionSheet(this.context);
        actionSheet.createDialog();
        // Two choices in this order: the album first, then a blank canvas.
        actionSheet.addItem(context.getString(R.string.album),  new SheetItemAction(this, 19));
        actionSheet.addItem(context.getString(R.string.blank),  new w_2(this, 11));
        actionSheet.showSheet();
    }

    /**
     * Posts the work to MainThreadRunner with this context, the bitmap and an empty Marker, then
     * returns before that work runs.
     */
    public final void processBitmap(Bitmap bitmap) {
        Context viewContext = this.getContext();
        ColorMapper.Marker marker = new ColorMapper.Marker() {
        };

        MainThreadRunner.post(new d0_2(10, viewContext, bitmap, marker));
    }

    @Override
    public void setUserWork(CAUserWork work) {
        super.setUserWork(work);
        workState = new BlockDataWrapper(work);

        defaultModel.setUserWork(work);
        // The template is looked up from the work through the shared registry.
        defaultModel.setTemplateModel(TemplateRegistry.INSTANCE.getTemplateModel(work));

        // Only a work that already has a skin image is reprocessed here.
        if (defaultModel.getSkinImage() != null) {
            processBitmap(defaultModel.getSkinImage());
        }
        defaultModel.placeholderListener =  new Object() {
        };
        CommandInputView descView = findChildByClass(IdSettingItem.class);
        TextInputView nameView = findChildByClass(NameSettingItem.class);

        // For a work with an identifier, the stored id is converted first. If
        // regenerateObjectIdentifier is set, the second call overwrites it with a fresh id.
        // Otherwise both the id and the name are generated from "pixel art"; the id uses
        // "pixel_art".
        if (workState.hasIdentifier) {
            descView.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(work.objectIdentifier));
            if (work.regenerateObjectIdentifier) {
                descView.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("pixel art".replace(" ", "_")));
            }
            nameView.setText(work.objectName);
        } else {
            descView.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("pixel art".replace(" ", "_")));
            nameView.setText(SkinscraftUtils.capitalize("pixel art"));
        }

        RecipeGridView usageView = findChildByClass(DefaultSettingItem.class);
        Map<String, CAGameItemModel> shaped = SkinscraftUtils.getShapedRecipe(work);
        // With no shaped recipe, the usage view is left as it was.
        if (shaped != null) {
            usageView.resultModel =  shaped.get("result");
            usageView.setRecipe_info(shaped);
        }
    }

    @Override
    public final boolean isSaveAllowed() {
        CommandInputView entityDescView = findChildByClass(IdSettingItem.class);
        // Committing first makes pending edits visible to getUniqueIdentifier.
        entityDescView.commit();
        String identifier = entityDescView.getUniqueIdentifier();
        Context context = this.context;
        if (identifier == null || identifier.length() == 0) {
            DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_an_id));
            return false;
        }
        // Written before the name is checked, so a save rejected for an empty name still leaves
        // the new identifier in userWork.
        this.userWork.objectIdentifier = identifier;

        TextInputView entityNameView = findChildByClass(NameSettingItem.class);
        entityNameView.commit();
        String entityName = aws.smithy.kotlin.runtime.auth.awssigning.d_2.Y(entityNameView.getText());
        if (entityName == null || entityName.length() == 0) {
            DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_a_name));
            return false;
        }
        CAUserWork work = this.userWork;
        work.objectName = entityName;
        String title = work.title;
        // The title falls back to the item name only when it is null or empty.
        if (title == null || title.length() == 0) {
            this.userWork.title = entityName;
        }
        return true;
    }

    public interface ResultCallback {
    }
    public interface FinishCallback {
    }

    public interface BitmapReadyCallback {
    }

    public final void saveThumbnail(Bitmap bitmap) {
        CAUserWork work = this.userWork;
        String thumbnailName = work.thumbnail;
        // An existing thumbnail name is reused; otherwise one is derived from the skin key.
        if (thumbnailName == null) {
            thumbnailName = CAUserWork.thumbFileName(work.getWorkSkinKey());
        }
        Path thumbnailPath = StoragePaths.resolveThumbnailPath(thumbnailName);
        // The old file is deleted before the new PNG is written to the same path.
        AddonPaths.deleteFile(thumbnailPath);

        work.thumbnail = thumbnailName;
        int defaultValue = AppConstants.DEFAULT_VALUE;
        work.timestamp = System.currentTimeMillis();
        String skinId = work.getWorkSkinKey();
        // Removing and then inserting at index 0 moves the key to the front. remove drops only the
        // first match.
        work.skinsPack.remove(skinId);
        work.skinsPack.add(0, skinId);
        AddonPaths.saveBitmapAsPng(bitmap, thumbnailPath);
    }

}
