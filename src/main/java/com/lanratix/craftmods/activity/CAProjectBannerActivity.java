/*
 * Shows a full-screen project banner with a close icon near the top left, the banner image centred
 * at a fixed width-to-height ratio, and a pill-shaped edit button near the bottom. initData reads
 * the banner path from the intent extras. onCreate returns right after super.onCreate, building no
 * views, unless the inherited initialized flag is set.
 */
package com.lanratix.craftmods.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;

import com.applovin.impl.a.a.b_2;
import com.applovin.impl.adview.o0_2;
import com.applovin.impl.mediation.debugger.ui.a.k_2;
import com.bumptech.glide.Glide;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import image.ImageLoader;

import addon.paths.StoragePaths;

import app.ui2.BaseActivity;
import app.ui2.PillOutlineProvider;

import app.ui3.TintedIconView;

import util.DisplayUtils;

public class CAProjectBannerActivity extends BaseActivity {
    public static final int defaultValue = 0;
    public String bannerUrl;
    public ImageView iv;

    @Override
    public final boolean initData() {
        applyImmersiveUi();
        Bundle bundle = getIntent().getExtras();
        // Without extras, or without the "project_banner" key, bannerUrl stays null, and the
        // bundled default background drawable is shown instead.
        if (bundle != null) this.bannerUrl = bundle.getString("project_banner");
        return true;
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        if (!this.initialized) {
            return;
        }

        this.rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, this.rootLayout);

        setContentView(this.rootLayout);
        this.rootLayout.setBackgroundColor(getColor(R.color.project_banner_bg_color));

        TintedIconView tv = new TintedIconView(this, R.mipmap.system_icon_close_24);
        tv.getLayoutInfo().topMargin = DisplayUtils.designPx(156);
        tv.getLayoutInfo().leftMargin = DisplayUtils.designPx(29);
        tv.setOnClickListener(new b_2(this, 18));
        this.rootLayout.addView(tv);

        this.iv = new ImageView(this);
        int i = DisplayUtils.screenWidth(this);
        // Height is width times 160/1024 with integer division, so a 1080 px wide screen gives
        // 1080*160/1024 = 168 px (168.75 truncated). Rule 13 centres the image in the parent.
        RelativeLayout.LayoutParams lp = o0_2.a(i, i * 160 / 1024, 13);
        this.iv.setAdjustViewBounds(true);
        this.iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // If bannerUrl is set but ImageLoader.canLoad returns false, the view gets no image at all
        // and does not fall back to the default drawable.
        if (this.bannerUrl != null) {
            // Only load while the activity can still host an image request
            if (ImageLoader.canLoad(this)) {
                ImageLoader.load(StoragePaths.resolve(this.bannerUrl), Glide.with(this), this.iv);
            }
        } else this.iv.setImageResource(R.drawable.project_bg);

        this.rootLayout.addView(this.iv, lp);

        TextView tv0 = new TextView(this);
        tv0.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        // Alignment 4 centres the label text, and unit 2 on the next line sizes it in scaled
        // pixels.
        tv0.setTextAlignment(4);
        tv0.setTextSize(2, DisplayUtils.designTextSize(49));
        tv0.setTextColor(getColor(R.color.text_w1));
        tv0.setText(getString(R.string.edit));
        tv0.setPadding(DisplayUtils.designPx(46), DisplayUtils.designPx(9), DisplayUtils.designPx(46), DisplayUtils.designPx(9));

        tv0.setBackgroundColor(getColor(R.color.system_primary));
        tv0.setClipToOutline(true);
        tv0.setOutlineProvider(new PillOutlineProvider());
        tv0.setOnClickListener(new k_2(this, 14));

        // The button wraps its width at a fixed height. Rules 12 and 14 pin it to the parent
        // bottom and centre it horizontally, with the bottom margin lifting it off the edge.
        lp = new RelativeLayout.LayoutParams(-2, DisplayUtils.designPx(92));
        lp.addRule(12);
        lp.addRule(14);
        lp.bottomMargin = DisplayUtils.designPx(144);
        this.rootLayout.addView(tv0, lp);
    }
}
