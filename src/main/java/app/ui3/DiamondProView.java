/*
 * Pill-shaped badge that shows the crystal count: a diamond icon, then a TextSwitcher holding the
 * number, then an edit icon. The children are placed with RIGHT_OF rules keyed on the ids set
 * here, so those ids must stay unique within the view. The animating flag and numberSwitcher are
 * shared with PulseAnimationListener, which clears the flag and swaps in the new text when its
 * scale animation ends.
 */
package app.ui3;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.crystal.CACrystalObject;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import util.DisplayUtils;
import ui.RoundOutlineProvider;

public final class DiamondProView extends RelativeLayout {

    public int count;

    //1.钻石图标
    //2.钻石总数
    //3.加号按钮（可选）
    public TextSwitcher numberSwitcher;

    public boolean animating;


    public DiamondProView(Context context, boolean showPlus) {
        super(context);
        this.setId(R.id.home_title_upgrade_id);
        // Width wraps the three children, and height is fixed at 28 dp.
        this.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(28.0F)));
        this.setBackgroundColor(context.getColor(R.color.mask_light));
        this.setClipToOutline(true);
        this.setOutlineProvider(new RoundOutlineProvider());

        {
            ImageView icon = new ImageView(context);
            icon.setAdjustViewBounds(true);
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            icon.setId(R.id.diamond_pro_view_gem_id);
            icon.setImageResource(R.mipmap.system_diamond_20);

            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_LEFT);
            layoutParams.addRule(CENTER_VERTICAL);

            layoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
            layoutParams.topMargin = DisplayUtils.dpToPx(8.0F);

            this.addView(icon, layoutParams);
        }

        {
            numberSwitcher = new TextSwitcher(context);
            // Later setText calls slide the new number in from the left and the old one out to the
            // right.
            numberSwitcher.setInAnimation(context, android.R.anim.slide_in_left);
            numberSwitcher.setOutAnimation(context, android.R.anim.slide_out_right);

            numberSwitcher.setId(R.id.diamond_pro_view_num_id);
            numberSwitcher.setFactory(new DiamondCountFactory(context));
            // setCurrentText shows the starting count without running those slide animations.
            numberSwitcher.setCurrentText(d_2.R(
                    CACrystalObject.getInstance().getCrystalCount()
            ));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // This rule depends on the icon id assigned above, so the icon must be added with that
            // id.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.diamond_pro_view_gem_id);
            layoutParams.leftMargin = DisplayUtils.dpToPx(4.0F);
            this.addView(numberSwitcher, layoutParams);
        }

        {
            ImageView plus = new ImageView(context);
            plus.setAdjustViewBounds(true);
            plus.setId(R.id.diamond_pro_view_add_id);
            plus.setScaleType(ImageView.ScaleType.FIT_XY);
            plus.setImageResource(R.mipmap.edit_icon_color_24);
            // The icon is hidden only by alpha, so it still takes its width and its 6 dp margins,
            // and the badge is the same width with or without it.
            if (!showPlus) {
                plus.setAlpha(0.0f);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RIGHT_OF, R.id.diamond_pro_view_num_id);
            layoutParams.addRule(CENTER_VERTICAL);
            layoutParams.leftMargin = DisplayUtils.dpToPx(6.0F);
            layoutParams.rightMargin = DisplayUtils.dpToPx(6.0F);
            this.addView(plus, layoutParams);
        }
    }
}
