package preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CASkinSelectorForCreateAddonActivity;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.SkinPreviewView;
import app.ui3.ActionSheet;
import callback.ActionCallback;
import util.DisplayUtils;

/**
 * The preview card of an item being made: its thumbnail with a title under it, and the skin
 * (texture) it is drawn from. Whoever shows the item elsewhere (a recipe result) listens for a
 * new thumbnail.
 */
public class ItemPreview extends LinearLayout {
    // read and left unused by the save task
    public static final int SIZE4 = 0;

    /** Hears of a new thumbnail; listeners name the call two ways, onThumbnailChanged reaches either. */
    public interface ThumbnailListener {
        default void onThumbnailChanged(Bitmap bitmap) { onBitmapLoaded(bitmap); }
        default void onBitmapLoaded(Bitmap bitmap) {}
    }

    public interface ImageListener {
        void onImageChanged(Bitmap bitmap);
    }

    public final ImageView thumbnailView;
    public final TextView titleView;
    private Bitmap skinImage;
    private Bitmap thumbnailImage;
    private Bitmap hdThumbnailImage;
    public CAConstUtils.CAComponentsType componentsType = CAConstUtils.CAComponentsType.CAComponentsTypeIcon;

    // the editors' listeners for a new thumbnail, each set by a different editor
    public ThumbnailListener thumbnailListener;
    public ThumbnailListener listener;
    public ThumbnailListener itemListener;
    public ImageListener imageListener;
    public ActionCallback callback;
    public ActionCallback actionCallback;
    public Object placeholderListener;

    public ItemPreview(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        thumbnailView = new ImageView(context);
        thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = DisplayUtils.dpToPx(96f);
        addView(thumbnailView, new LayoutParams(size, size));
        // a tap on the picture of a skinned item: edit its skin, or take one of the user's skins
        thumbnailView.setOnClickListener(view -> {
            if (this instanceof CASkinSelectorForCreateAddonActivity.SkinSelectorListener) {
                CASkinSelectorForCreateAddonActivity.SkinSelectorListener target = (CASkinSelectorForCreateAddonActivity.SkinSelectorListener) this;
                ActionSheet sheet = new ActionSheet(context);
                sheet.createDialog();
                sheet.addItem(context.getString(R.string.edit), index -> target.onEditSkin());
                sheet.addItem(context.getString(R.string.skin), index -> target.onSelectTemplate());
                sheet.showSheet();
            }
        });
        titleView = new TextView(context);
        titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        titleView.setTextColor(context.getColor(R.color.text_b2));
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public final Bitmap getSkinImage() {
        return skinImage;
    }

    public final void setSkinImage(Bitmap bitmap) {
        skinImage = bitmap;
    }

    public final Bitmap getThumbnailImage() {
        return thumbnailImage;
    }

    /** Shows the thumbnail and tells the listeners. */
    public final void setThumbnailImage(Bitmap bitmap) {
        thumbnailImage = bitmap;
        thumbnailView.setImageBitmap(bitmap);
        for (ThumbnailListener each : new ThumbnailListener[]{thumbnailListener, listener, itemListener, callback, actionCallback}) {
            if (each != null) {
                each.onThumbnailChanged(bitmap);
            }
        }
        if (imageListener != null) {
            imageListener.onImageChanged(bitmap);
        }
    }

    public final Bitmap getHdThumbnailImage() {
        return hdThumbnailImage;
    }

    public final void setHdThumbnailImage(Bitmap bitmap) {
        hdThumbnailImage = bitmap;
    }

    public final String getTitleContent() {
        return titleView.getText().toString();
    }

    public final void setTitleContent(String title) {
        titleView.setText(title);
    }

    /** Writes the images into the work; counts each done one on the latch. A preview with no images of its own has nothing to write. */
    public void saveAllImages(SkinPreviewView.OnDoneListener doneListener, CountDownLatch latch, AtomicInteger successCount) {
    }

    public final void saveImages(SkinPreviewView.OnDoneListener doneListener, CountDownLatch latch, AtomicInteger successCount) {
        saveAllImages(doneListener, latch, successCount);
    }

    public void saveImages() {
        saveAllImages(null, new CountDownLatch(2), new AtomicInteger());
    }

    public final void saveImage() { saveImages(); }
}
