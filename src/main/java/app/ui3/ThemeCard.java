/*
 * Grid tile for a texture theme. It sizes itself from the screen width and a column count, and
 * shows a thumbnail in an inset panel with a hidden pro badge. Its frame turns to the primary
 * color when a SkinSelectorSkinSelected broadcast names its texture. It listens for that broadcast
 * only while attached to a window, and setTextureModel must supply the model before a matching
 * broadcast arrives, because onAction reads textureModel.assets.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CATextureModel;
import imaging.ImageRequests;
import addon.paths.StoragePaths;
import util.DisplayUtils;

public final class ThemeCard extends LinearLayout implements CABroadcast.ActionListener {

    public int itemWidth;
    public int itemHeight;

    public ImageView thumbView;
    public ImageView proBadge;
    public Context context;
    public CATextureModel textureModel;

    public ThemeCard(Context context) {
        super(context);
        // Three columns on phones, six on tablets and eight on large tablets.
        int columns = 3;
        if (DisplayUtils.isPad(context)) {
            if (DisplayUtils.isLargeTablet(context)) {
                columns = 8;
            } else {
                columns = 6;
            }
        }
        int spacing = DisplayUtils.dpToPx(10.0F);
        // The screen width minus a 10 dp gap at both outer edges and between columns, split
        // evenly. At 1080 px and density 3 (a 30 px gap) with 3 columns, (1080 - 30 * 4) / 3 = 320
        // px, and integer division drops any remainder.
        int width = (DisplayUtils.screenWidth(context) - spacing * (columns + 1)) / columns;
        int height = DisplayUtils.dpToPx(86.0F);

        this.context = context;
        itemWidth = width;
        itemHeight = height;
        setBackgroundColor(context.getColor(R.color.system_white));
        setClipToOutline(true);
        setOutlineProvider(new ThemeCardOutlineProvider());
        setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

        {
            RelativeLayout layout = new RelativeLayout(context);
            layout.setClipToOutline(true);
            layout.setOutlineProvider(new ThemeInnerOutlineProvider());
            layout.setBackgroundColor(context.getColor(R.color.bg_materialdeep));

            MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The 4 dp inset lets the card's own background show as a frame around the panel, and
            // onAction recolors that frame.
            layoutParams.setMargins(DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(4.0F));
            addView(layout, layoutParams);

            thumbView = new ImageView(context);
            thumbView.setAdjustViewBounds(true);
            thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
            thumbView.setClipToOutline(true);

            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            layout.addView(thumbView, imageParams);

            // add pro subscription badge
            {
                proBadge = new ImageView(context);
                proBadge.setAdjustViewBounds(true);
                proBadge.setScaleType(ImageView.ScaleType.FIT_XY);
                proBadge.setClipToOutline(true);
                proBadge.setImageResource(R.mipmap.system_icon_sub_pro);
                // Starts as GONE, and nothing in this class makes it visible.
                proBadge.setVisibility(View.GONE);

                RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layout.addView(proBadge, badgeParams);
            }
        }
    }

    public int getInUseWidth() {
        return itemWidth;
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent data) {
        // Other actions are ignored. A null materialID, or one that differs from
        // textureModel.assets, resets the card to white, so a card loses its highlight when a
        // different texture is selected.
        if (CABroadcast.Action.SkinSelectorSkinSelected == action) {
            String materialID = data.getStringExtra("materialID");
            if (materialID != null && materialID.equals(textureModel.assets)) {
                setBackgroundColor(this.context.getColor(R.color.system_primary));
            } else {
                setBackgroundColor(this.context.getColor(R.color.system_white));
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so a detached card does not react to
        // selection broadcasts.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.SkinSelectorSkinSelected);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.SkinSelectorSkinSelected);
    }

    /**
     * A null model is ignored and the previous model stays in place. The thumbnail is loaded only
     * when the model has one; otherwise thumbView keeps the image it already had. The selection
     * color is not recomputed here.
     */
    public void setTextureModel(CATextureModel model) {
        if (model == null) {
            return;
        }
        textureModel = model;
        if (model.thumbnail != null) {
            ImageRequests.with(context).load(
                    StoragePaths.resolveThumbnail(model.thumbnail).toFile()
            ).into(thumbView);
        }
    }
}
