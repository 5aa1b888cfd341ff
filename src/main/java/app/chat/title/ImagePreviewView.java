/*
 * A full-screen image preview. A blur layer fills the background, and a zoomable image sits above
 * it, inset by the status bar and navigation bar heights. A close button is pinned to the top end
 * corner. On Android 12 and newer, the blur controller is rebuilt to sample the given root layout
 * with the platform blur algorithm.
 */
package app.chat.title;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;

import blur.BlurLayout;
import blur.NativeBlurAlgorithm;
import blur.PreDrawController;
import util.DisplayUtils;
import zoom.ZoomImageView;

import ui.image.FittedImageView;

public final class ImagePreviewView extends RelativeLayout
{
    /**
     * Used as the dp margin around the image; at 0 the image is inset only by the system bar
     * heights.
     */
    public static final int DEFAULT_POSITION = 0;

    public ImagePreviewView(Context context, RelativeLayout relativeRoot, Bitmap bitmap)
    {
        super(context);
        RelativeLayout.LayoutParams lp = null;
        int margin = DisplayUtils.dp2px(DEFAULT_POSITION);

        renderView = new BlurLayout(getContext());
        renderView.controller.refresh();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            // rebind the blur to the root layout with the platform algorithm
            NativeBlurAlgorithm config = new NativeBlurAlgorithm();
            renderView.controller.destroy();
            // The new controller reuses the layout's existing overlay colour, so only the sampling
            // root and algorithm change.
            renderView.controller = new PreDrawController(renderView, relativeRoot, renderView.overlayColor, config);
        }
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(renderView, lp);

        zoomableImageView = new ZoomImageView(this.getContext());
        zoomableImageView.setImageBitmap(bitmap);
        zoomableImageView.setMaxZoom(5);
        ViewGroup.MarginLayoutParams marginLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top and bottom margins add the status bar and navigation bar heights, so the image
        // is not drawn under the system bars.
        marginLp.setMargins(margin, DisplayUtils.getStatusBarHeight(getContext()) + margin,
                margin, DisplayUtils.getNavigationBarHeight(getContext()) + margin);
        this.addView(zoomableImageView, marginLp);

        FittedImageView closeButton = new FittedImageView(this.getContext(), new Size(32, 32), 10);
        closeButton.setImageResource(R.mipmap.system_icon_close_preview_24);
        int fixedSize = DisplayUtils.dp2px(52.F);
        lp = new RelativeLayout.LayoutParams(fixedSize, fixedSize);
        // The 52dp close button sits just below the status bar, 6dp in from the end edge.
        lp.topMargin = DisplayUtils.getStatusBarHeight(getContext());
        lp.rightMargin = DisplayUtils.dp2px(6.F);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        this.addView(closeButton, lp);
        closeButton.setOnClickListener(new ClickDispatcher(this, 1));
    }

    public BlurLayout renderView;
    public ZoomImageView zoomableImageView;
}
