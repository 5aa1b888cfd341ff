/*
 * Card row that lets the user pick a game item and shows its thumbnail. An enter icon on the right
 * carries the click listener, and a thumbnail square sits to its left. When a selection arrives
 * through the recipe item listener callback, setGameItemModel stores the model and then either
 * loads or clears the thumbnail image.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CARecipeItemActivity;
import com.lanratix.craftmods.serializable.CAGameItemModel;

import addon.paths.StoragePaths;
import image.ImageLoader;
import util.DisplayUtils;
import app.ui2.ThumbnailOutlineProvider;

public class GameItemView extends CardComponentView implements CARecipeItemActivity.RecipeItemListener {
    public static final int DEFAULT_MODE = 0;
    public ImageView thumbnailView;
    public CAGameItemModel gameItemModel;

    public GameItemView(Context _context, boolean cardStyle) {
        super(_context, cardStyle, true, true);

        RelativeLayout relativeLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams relativeLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // In card style the row goes into the superclass content layout; otherwise it is added
        // straight to this view.
        if (this.cardStyle)
            contentLayout.addView(relativeLayout, relativeLayoutParams);
        else
            addView(relativeLayout, relativeLayoutParams);

        ImageView recipePickIcon = new ImageView(context);
        // The id must be set here because the thumbnail's LEFT_OF rule below refers to it; without
        // it the thumbnail would not be placed beside the icon.
        recipePickIcon.setId(R.id.component_picker_enter_id);
        recipePickIcon.setColorFilter(context.getColor(R.color.text_w1));
        recipePickIcon.setAdjustViewBounds(true);

        recipePickIcon.setScaleType(ImageView.ScaleType.CENTER);
        recipePickIcon.setImageResource(R.mipmap.system_icon_enter_24);
        recipePickIcon.setBackgroundColor(context.getColor(R.color.system_syan));
        recipePickIcon.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.a.k_2(this, 24));

        recipePickIcon.setClipToOutline(true);
        recipePickIcon.setOutlineProvider(new EnterIconOutlineProvider());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(32), DisplayUtils.dpToPx(32));
        layoutParams.rightMargin = androidx.activity.t_2.c(layoutParams, 11, 15, 10.0F);
        relativeLayout.addView(recipePickIcon, layoutParams);

        thumbnailView = new ImageView(getContext());
        thumbnailView.setAdjustViewBounds(true);
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER);
        thumbnailView.setBackgroundColor(context.getColor(R.color.bg_materiallight));
        thumbnailView.setClipToOutline(true);
        thumbnailView.setOutlineProvider(new ThumbnailOutlineProvider());
        layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(32), DisplayUtils.dpToPx(32));
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.component_picker_enter_id);
        layoutParams.leftMargin = DisplayUtils.dpToPx(10);
        layoutParams.rightMargin = DisplayUtils.dpToPx(10);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        relativeLayout.addView(thumbnailView, layoutParams);
    }

    @Override
    public final void onGameItemSelected(CAGameItemModel _gameItemModel) {
        setGameItemModel(_gameItemModel);
    }

    public CAGameItemModel getGameItemModel() {
        return gameItemModel;
    }

    public void setGameItemModel(CAGameItemModel _recipe) {
        gameItemModel = _recipe;
        // The model is stored even when null. The image is loaded only when both the model and its
        // thumbnail path are present, and the path is resolved through StoragePaths before
        // loading. Both branches skip work when thumbnailView is null.
        if (_recipe != null && _recipe.thumbnail != null) {
            if (thumbnailView != null) {
                ImageLoader.with(getContext()).load(StoragePaths.resolveFile(_recipe.thumbnail)).into(thumbnailView);
            }
        } else if (thumbnailView != null) {
            ImageLoader.with(getContext()).clear(thumbnailView);
        }
    }
}
