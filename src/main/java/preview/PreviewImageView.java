/*
 * Draws one preview thumbnail: a 96 by 70 dp frame whose border drawable swaps to mark selection,
 * holding an image inset by 4 dp and clipped to an outline. The owner sets useLocalImages before
 * calling setImagePath, which either decodes a file from disk or hands the path to the Glide-based
 * loader.
 */
package preview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;

import util.DisplayUtils;
import image.ImageLoader;
import addon.paths.AddonPaths;

import java.nio.file.Paths;
import app.preview.ImageOutlineProvider;

public final class PreviewImageView extends RelativeLayout {
    public ImageView imageView;
    public boolean useLocalImages;

    public PreviewImageView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(96.0f), DisplayUtils.dpToPx(70.0f)));
        setBackgroundResource(R.drawable.preview_image_border);
        setClipToOutline(true);
        setOutlineProvider(new BorderOutlineProvider());
        this.imageView = new ImageView(getContext());
        this.imageView.setBackgroundColor(getContext().getColor(R.color.bg_materialdeep));
        this.imageView.setClipToOutline(true);
        this.imageView.setOutlineProvider(new ImageOutlineProvider());
        // -1 is MATCH_PARENT, so the image fills the frame except for the 4 dp margins, which
        // leave the border drawable visible around it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        int a = DisplayUtils.dpToPx(4.0f);
        layoutParams.setMargins(a, a, a, a);
        addView(this.imageView, layoutParams);
    }

    public final void setImagePath(String str) {
        if (!this.useLocalImages) {
            Context context = getContext();
            ImageLoader.loadImage(str, com.bumptech.glide.Glide.with(context), this.imageView);
        } else if (AddonPaths.isRegularFile(Paths.get(str, new String[0]))) {
            this.imageView.setImageBitmap(BitmapFactory.decodeFile(str));
        }
    }

    public final void setImageSelected(boolean z) {
        if (z) {
            setBackgroundResource(R.drawable.preview_image_select_border);
        } else {
            setBackgroundResource(R.drawable.preview_image_border);
        }
    }
}
