package com.applovin.exoplayer2.callbacks;

import android.graphics.Bitmap;

import app.ui.recipe.RecipeResultComponent;
import item.editor.ItemComponentsView;
import preview.ItemPreview;

/**
 * Shows a preview's new thumbnail in the editor that owns it; {@code kind} 14 is the item components editor.
 */
public final class PreviewListener implements ItemPreview.ThumbnailListener {
    public final Object target;
    public final int kind;

    public PreviewListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        ItemComponentsView editor = (ItemComponentsView) target;
        ((RecipeResultComponent) editor.findChildByClass(RecipeResultComponent.class)).setRecipeResultImage(bitmap);
    }
}
