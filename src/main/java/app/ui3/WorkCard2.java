/*
 * Builds a fixed-size card for one user work: a thumbnail area on top and a row holding the
 * single-line title and a more button, each with a click listener. useMaterial records whether the
 * next action is a download, registers the card through a weak reference in
 * EditorTargets.instance.materialCallback and opens CAUseMaterialDialogActivity with the work
 * passed as a material model. When that dialog calls perform back, the stored pendingDownload flag
 * chooses between two paths. One is downloadWork, which exports, copies and hands the file on; the
 * other exports the pack and opens it directly. openEditor sends the work to one of three editor
 * activities depending on its kind.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amplifyframework.devmenu.b_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.gem.CAUseMaterialDialogActivity;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import app.ui2.BaseActivity;
import util.DisplayUtils;
import util.EditorTargets;
import app.itemeditor.ChatItemClickListener;
import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.PackExporter;
import addon.paths.ShareUtils;
import addon.paths.StoragePaths;

import java.lang.ref.WeakReference;
import java.nio.file.Path;
import java.util.ArrayList;
import app.ui2.CardOutlineProvider;
import app.ui2.ThumbnailOutlineProvider;

public final class WorkCard2 extends WorkCardBase implements CAUseMaterialDialogActivity.ActionCallback {
    /**
     * Width in pixels given by the caller. It sizes the card, narrows the title and is what
     * getInUseWidth reports.
     */
    public int cardWidth;
    public ImageView thumbnailView;
    /**
     * Set by useMaterial just before the dialog opens and read by perform when the dialog answers,
     * so it always reflects the latest request only.
     */
    public boolean pendingDownload;
    public RelativeLayout thumbnailContainer;
    public TextView titleView;
    public static final int DEFAULT_TYPE = 0;

    public WorkCard2(Context context, int width, int height) {
        super(context, false);
        cardWidth = width;

        // The card keeps the exact width and height it was given; the child sizes below are
        // derived from them.
        LayoutParams layoutParams = new LayoutParams(cardWidth, height);
        setLayoutParams(layoutParams);
        setBackgroundColor(context.getColor(R.color.bg_card));
        setOrientation(VERTICAL);
        // Clipping to the provider's outline keeps the thumbnail and the other children inside the
        // card's shape.
        setClipToOutline(true);
        setOutlineProvider(new CardOutlineProvider());

        thumbnailView = new ImageView(context);
        thumbnailView.setAdjustViewBounds(true);
        thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnailView.setClipToOutline(true);
        thumbnailView.setBackgroundColor(context.getColor(R.color.bg_materialdeep));
        thumbnailView.setOutlineProvider(new ThumbnailOutlineProvider());
        thumbnailView.setOnClickListener(new ChatItemClickListener(this, 12));
        thumbnailContainer = new RelativeLayout(context);
        // The thumbnail area is the card height minus 107 scaled units, which leaves room for its
        // own 23-unit top margin and the title row below (a 12-unit margin plus a 60-unit row).
        ViewGroup.MarginLayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height - DisplayUtils.scaledSize(107));
        containerParams.setMargins(DisplayUtils.scaledSize(23), DisplayUtils.scaledSize(23), DisplayUtils.scaledSize(23), 0);
        addView(thumbnailContainer, containerParams);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        thumbnailContainer.addView(thumbnailView, layoutParams);

        RelativeLayout layout = new RelativeLayout(context);
        ViewGroup.MarginLayoutParams rowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.scaledSize(60));
        rowParams.setMargins(DisplayUtils.scaledSize(23), DisplayUtils.scaledSize(12), DisplayUtils.scaledSize(23), 0);
        addView(layout, rowParams);

        titleView = new TextView(context);
        titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaledTextSize(37));
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        titleView.setTextColor(context.getColor(R.color.text_b1));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title is the card width minus 110 scaled units wide, so the single-line,
        // end-ellipsized text stops before the more button, which is aligned to the right edge.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(cardWidth - DisplayUtils.scaledSize(110), DisplayUtils.scaledSize(60));
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(titleView, layoutParams3);

        // The more button sits at the right of the title row; its clicks go to b_2, built with
        // this card and the context.
        ImageView imageViewMask = new ImageView(context);
        imageViewMask.setAdjustViewBounds(true);
        imageViewMask.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewMask.setImageResource(R.mipmap.system_icon_skin_more_20);
        imageViewMask.setOnClickListener(new b_2(6, this, context));
        RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(imageViewMask, moreParams);
    }


    /**
     * Callback from the material dialog. If pendingDownload is set, it defers to downloadWork.
     * Otherwise it exports this single work under its title and opens the resulting file, passing
     * true to ShareUtils.openFile.
     */
    @Override
    public final void perform() {
        if (pendingDownload) {
            downloadWork();
        } else {
            ArrayList<CAUserWork> models = new ArrayList<>();
            models.add(work);
            Path path = PackExporter.exportWorks(models, null, work.title);
            ShareUtils.openFile(context, path, true);
        }

    }

    /**
     * Exports the work, then copies the export to downloadtmp/<title>.<ext> and views or shares
     * that copy, so the receiving app sees the work's title as the file name.
     */
    public final void downloadWork() {
        ArrayList<CAUserWork> workArrayList = new ArrayList<>();
        workArrayList.add(work);

        String type = null;
        Path path = PackExporter.exportWorks(workArrayList, null, work.title);
        // When d_2.I() is true the extension is fixed to zip. Otherwise it is whatever follows the
        // last dot of the export path, so /files/out/pack.zip gives zip. With no dot, lastIndexOf
        // returns -1 and the whole path string becomes the extension.
        if (d_2.I()) {
            type = "zip";
        } else {
            String name = path.toString();
            if (name != null) {
                type = name.substring(name.lastIndexOf(".") + 1);
            }
        }
        // Copy the export under the work's title before handing it over
        String safeTitle = String.valueOf(work.title).replace('/', '_').replace('\\', '_');
        // Slashes in the title were replaced with underscores, so the title cannot add directory
        // levels under downloadtmp. A null title becomes the text null through String.valueOf.
        Path tmp = StoragePaths.resolveFile("downloadtmp/" + safeTitle + "." + type);
        // If the export already sits at the target path, deleting it first would destroy the only
        // copy, so the delete and the copy are both skipped.
        if (!tmp.equals(path)) {
            // Any earlier file with the same name is removed before the copy is made.
            AddonPaths.deleteFile(tmp);
            AddonPaths.copyFile(path, tmp);
        }

        // The same d_2.I() test as above decides between viewing the copy and sharing it.
        if (d_2.I()) {
            ShareUtils.viewFile(context, tmp);
        } else {
            ShareUtils.shareFile(context, tmp);
        }
    }

    /**
     * Acts only when the card is hosted by a CAMainActivity; any other context does nothing.
     */
    public final void openEditor() {
        if (context instanceof CAMainActivity) {
            CAMainActivity activity = (CAMainActivity) context;
            // Works that are not skins, not the EditPackModelID model and not skin projects go to
            // the add-on editor. The exceptions are sound works and imported works, which return
            // without opening anything.
            if (CAUserWork.CAWorkType.CAWorkTypeSkin != work.workType && !work.skinModelID.equals("EditPackModelID") && !work.isSkinProject) {
                if (work.isSoundWork()) {
                    return;
                }
                if (work.isImported()) {
                    return;
                }

                activity.startActivity(BaseActivity.createIntent(activity, CACreateAddonActivity.class, work.createIntentExtra(), true));
            } else if (work.isDecorate) {
                activity.startActivityForResult(BaseActivity.createIntent(activity, CASyviNexActivity.class, work.createIntentExtra(), true), 8);
            } else {
                activity.startActivityForResult(BaseActivity.createIntent(activity, CASkinActivity.class, work.createIntentExtra(), true), 13);
            }
        }
    }

    @Override
    public int getInUseWidth() {
        return cardWidth;
    }

    /**
     * Needs a BaseActivity context; any other context ignores the call. The material model carries
     * the resolved thumbnail path, title and timestamp, and is sent as JSON under the extra key
     * material_model.
     */
    public final void useMaterial(boolean pendingDownload) {
        if (getContext() instanceof BaseActivity) {
            CAMaterialModel materialModel = new CAMaterialModel();
            materialModel.thumbnail = StoragePaths.resolveThumbnail(work.thumbnail).toString();
            materialModel.setTitle(work.title);
            materialModel.timestamp = work.timestamp;

            // This must be stored before the dialog starts, because perform reads it when the
            // dialog calls back.
            this.pendingDownload = pendingDownload;
            // Only a weak reference is kept, so the shared holder does not by itself keep this
            // card alive.
            EditorTargets.instance.materialCallback = new WeakReference<>(this);
            BaseActivity activity = (BaseActivity) getContext();
            Intent intent = BaseActivity.createIntent(activity, CAUseMaterialDialogActivity.class, null, true);
            intent.putExtra("material_model", JsonFileWriter.toJson(materialModel));
            activity.startActivity(intent);
        }
    }
}
