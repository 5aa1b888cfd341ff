/*
 * Shows a user's picture full screen. isLoginActivity reads the image URL from the intent extras.
 * onCreate then draws it as a square as wide as the screen, centered on a dark background, and a
 * tap anywhere closes the screen.
 */
package com.lanratix.craftmods.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import image.ImageLoader;
import app.ui2.BaseActivity;
import app.ui2.ThumbnailOutlineProvider;
import util.DisplayUtils;

import com.lanratix.craftmods.R;

public class CAUserThumbnailActivity extends BaseActivity {

    public static final int initialValue = 0;

    /**
     * Stays null when the intent has no extras or no "community_user_thumbnail" key, and is passed
     * to ImageLoader as it is.
     */
    public String thumbnailUrl = null;

    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            thumbnailUrl = bundle.getString("community_user_thumbnail");
        }
        // Always returns true, whether or not a URL was found.
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!initialized) {
            return;
        }

        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.materials_dark_regular));

        // The image view has no click listener of its own, so taps on it also reach this listener
        // and close the screen.
        rootLayout.setOnClickListener(v -> finish());

        ImageView thumbnailView = new ImageView(this);
        // Width and height both use the screen width, which gives a square before the outline
        // provider clips it.
        RelativeLayout.LayoutParams thumbnailViewParams = new RelativeLayout.LayoutParams(DisplayUtils.screenWidth(this), DisplayUtils.screenWidth(this));
        thumbnailViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        thumbnailView.setAdjustViewBounds(true);
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnailView.setClipToOutline(true);
        thumbnailView.setOutlineProvider(new ThumbnailOutlineProvider());
        ImageLoader.loadImage(thumbnailUrl, this, thumbnailView);
        rootLayout.addView(thumbnailView, thumbnailViewParams);

    }

}
