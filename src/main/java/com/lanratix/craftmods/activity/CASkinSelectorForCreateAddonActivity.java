/*
 * Shows the user's saved skins that fit a template in a three-column grid and hands the one picked
 * to the preview waiting in EditorTargets. isLoginActivity reads the template from the launch
 * extras. onCreate builds the title bar and a scrolling GridLayout, shows progress and calls
 * loadSkins. loadSkins decodes the files inside MainThreadRunner.execute and posts the two lists
 * to b0_2 of kind 9. select delivers a skin and its thumbnail to the target and closes the screen.
 * addCategoryRow offers template textures, which are downloaded first and then go through select.
 */
package com.lanratix.craftmods.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CATextureModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import addon.paths.AddonPaths;
import addon.paths.StoragePaths;
import app.adapter.TextureAdapter;
import app.publish.FileDownloader;
import app.ui.SkinPreviewView;
import app.ui2.BaseActivity;
import util.DisplayUtils;
import util.EditorTargets;
import util.MainThreadRunner;

// Picks one of the user's own skins for an add-on's item or model: the skins whose texture has the
// template's proportions are listed, and the picked one goes to the preview waiting in EditorTargets.
public class CASkinSelectorForCreateAddonActivity extends BaseActivity {

    // A preview that takes a picked skin (texture and thumbnail) and can open the editor or this selector
    public interface SkinSelectorListener {
        /**
         * skinBitmap is the full texture and thumbnailBitmap its preview, either decoded from a
         * file or drawn by SkinPreviewView.createThumbnail.
         */
        void onSkinSelected(Bitmap skinBitmap, Bitmap thumbnailBitmap);

        void onEditSkin();

        void onSelectTemplate();
    }

    /**
     * Set from the "skin_template_model" extra; its texture width and height decide which skins
     * are listed.
     */
    public CATemplateModel templateModel;
    public GridLayout skinGrid;

    // Shows the loaded skins; a tap hands the skin to the waiting preview.
    public static void onSkinListsLoaded(CASkinSelectorForCreateAddonActivity activity, List skins, List thumbnails) {
        // Hides the progress shown in onCreate, even when no skin fits.
        activity.hideProgress();
        int margin = DisplayUtils.dpToPx(10.0f);
        // Three cells and four margins share the screen width. For example, with 1080 px and a 10
        // dp margin of 30 px, each cell is (1080 - 120) / 3 = 320 px. Each cell takes half a
        // margin on every side, so neighbors end up one margin apart.
        int cellSize = (DisplayUtils.getScreenWidth(activity) - margin * 4) / 3;
        for (int i = 0; i < skins.size(); i++) {
            Bitmap skin = (Bitmap) skins.get(i);
            // Both lists are read at the same index, so they must be the same length and in step;
            // loadSkins adds to both together.
            Bitmap thumbnail = (Bitmap) thumbnails.get(i);
            ImageView cell = new ImageView(activity);
            cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.setBackgroundColor(activity.getColor(R.color.bg_materialdeep));
            cell.setImageBitmap(thumbnail);
            // skin and thumbnail are new locals on each pass, so each cell's listener keeps its
            // own pair.
            cell.setOnClickListener(v -> activity.select(skin, thumbnail));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cellSize;
            params.height = cellSize;
            params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
            activity.skinGrid.addView(cell, params);
        }
    }

    public final void select(Bitmap skin, Bitmap thumbnail) {
        // The target comes from get() on the stored reference. When it is absent or not a
        // SkinSelectorListener, the pick is dropped and the screen still closes.
        Object target = EditorTargets.INSTANCE.skinSelectorTarget == null ? null : EditorTargets.INSTANCE.skinSelectorTarget.get();
        if (target instanceof SkinSelectorListener) {
            ((SkinSelectorListener) target).onSkinSelected(skin, thumbnail);
        }
        finish();
    }

    // One row of textures of a size: its title and the textures side by side; a picked texture is
    // downloaded and handed to the waiting preview like a skin.
    public final void addCategoryRow(LinearLayout container, String title, List<CATextureModel> textures) {
        // A row without a title or textures is skipped entirely.
        if (title == null || textures == null) {
            return;
        }
        TextView titleView = new TextView(this);
        titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        titleView.setTextSize(15.0f);
        titleView.setTextColor(getColor(R.color.text_w1));
        titleView.setText(title);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DisplayUtils.dpToPx(18.0f);
        titleParams.leftMargin = DisplayUtils.dpToPx(10.0f);
        container.addView(titleView, titleParams);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        TextureAdapter adapter = new TextureAdapter(textures);
        // A tap shows progress, downloads the texture's assets file and decodes it. A failed
        // download or decode only hides the progress, and the screen stays open.
        adapter.listener = texture -> {
            showProgress(true);
            FileDownloader.download(StoragePaths.resolveTemplateImage(texture.assets), new FileDownloader.DownloadListener() {
                @Override
                public void onDownloaded(Path path) {
                    Bitmap skin = BitmapFactory.decodeFile(path.toString());
                    hideProgress();
                    if (skin != null) {
                        // The thumbnail is drawn from the texture itself, because a downloaded
                        // texture has no saved thumbnail.
                        select(skin, SkinPreviewView.createThumbnail(skin));
                    }
                }

                @Override
                public void onError(Exception exc) {
                    hideProgress();
                }

                @Override
                public void onProgress(double progress) {
                }
            });
        };
        list.setAdapter(adapter);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listParams.topMargin = DisplayUtils.dpToPx(8.0f);
        container.addView(list, listParams);
    }

    // Reads the user's skins that fit the template, away from the main thread.
    public final void loadSkins() {
        // The template size is read before the task starts; a width or height of 0 or less lets no
        // skin through.
        int width = this.templateModel.textureWidth;
        int height = this.templateModel.textureHeight;
        // A copy of the works list, so the task reads a fixed snapshot even if userWorks changes
        // in the meantime.
        List<CAUserWork> works = new ArrayList<>(CAUserWorksHolder.getInstance().userWorks);
        MainThreadRunner.execute(() -> {
            ArrayList<Bitmap> skins = new ArrayList<>();
            ArrayList<Bitmap> thumbnails = new ArrayList<>();
            for (CAUserWork work : works) {
                // Only skin works with at least one entry are used; the first key names both the
                // texture file and the thumbnail file.
                if (work.workType != CAUserWork.CAWorkType.CAWorkTypeSkin || work.skinsPack == null || work.skinsPack.size() == 0) {
                    continue;
                }
                String key = work.skinsPack.get(0);
                Path skinPath = StoragePaths.workFile(CAUserWork.userWorksFileName(key));
                Bitmap skin = AddonPaths.exists(skinPath) ? BitmapFactory.decodeFile(skinPath.toString()) : null;
                // the texture must have the template's proportions
                if (skin == null || width <= 0 || height <= 0 || skin.getWidth() * height != skin.getHeight() * width) {
                    continue;
                }
                Path thumbnailPath = StoragePaths.workFile(CAUserWork.thumbFileName(key));
                Bitmap thumbnail = AddonPaths.exists(thumbnailPath) ? BitmapFactory.decodeFile(thumbnailPath.toString()) : null;
                skins.add(skin);
                // A missing or unreadable thumbnail file is replaced by one drawn from the
                // texture, so the two lists stay the same length.
                thumbnails.add(thumbnail != null ? thumbnail : SkinPreviewView.createThumbnail(skin));
            }
            // The filled lists and this activity are posted with MainThreadRunner.post to b0_2 of
            // kind 9.
            MainThreadRunner.post(new com.applovin.exoplayer2.b.b0_2(9, this, skins, thumbnails));
        });
    }

    /**
     * Reads the template from the extras and returns false when it is absent, so templateModel is
     * set whenever this returns true.
     */
    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.templateModel = (CATemplateModel) extras.getSerializable("skin_template_model");
        }
        return this.templateModel != null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!this.initialized) {
            return;
        }
        this.rootLayout = new RelativeLayout(this);
        this.rootLayout.setBackgroundColor(getColor(R.color.dress_up_model_bg_color));
        setContentView(this.rootLayout);

        RelativeLayout titleBar = new RelativeLayout(this);
        titleBar.setId(R.id.skin_model_title_id);
        titleBar.setBackgroundColor(getColor(R.color.bg_nav));
        // The title bar is 88 dp tall; the close icon and the title are placed against its bottom
        // edge, 12 dp up.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(88.0f));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.rootLayout.addView(titleBar, titleParams);

        ImageView closeView = new ImageView(this);
        closeView.setImageResource(R.mipmap.system_icon_close_24);
        closeView.setOnClickListener(v -> finish());
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        closeParams.leftMargin = DisplayUtils.dpToPx(10.0f);
        closeParams.bottomMargin = DisplayUtils.dpToPx(12.0f);
        titleBar.addView(closeView, closeParams);

        TextView titleView = new TextView(this);
        titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        titleView.setTextSize(17.0f);
        titleView.setTextColor(getColor(R.color.text_w1));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(getString(R.string.skin));
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleTextParams.bottomMargin = DisplayUtils.dpToPx(12.0f);
        titleBar.addView(titleView, titleTextParams);

        ScrollView scrollView = new ScrollView(this);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollParams.addRule(RelativeLayout.BELOW, R.id.skin_model_title_id);
        scrollParams.leftMargin = DisplayUtils.dpToPx(5.0f);
        scrollParams.topMargin = DisplayUtils.dpToPx(5.0f);
        this.rootLayout.addView(scrollView, scrollParams);

        this.skinGrid = new GridLayout(this);
        this.skinGrid.setColumnCount(3);
        scrollView.addView(this.skinGrid);

        // Progress is shown before loading starts and is hidden in onSkinListsLoaded.
        showProgress(true);
        loadSkins();
    }
}
