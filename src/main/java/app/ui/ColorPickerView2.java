/*
 * Colour option row: a 32dp preview square shows the current colour, and a 32dp enter button sits
 * at the right edge. The chosen colour lives in colorHex as a "#"-prefixed string.
 * setColorHexString updates both the string and the square, while ColorChangeListener updates only
 * the string. The row goes into contentLayout in card style, otherwise into this view itself.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;

import androidx.activity.t_2;

import util.DisplayUtils;

@SuppressLint("ViewConstructor")
public class ColorPickerView2 extends CardComponentView {
    public static final int DEFAULT_COLOR_INDEX = 0;

    public ImageView colorPreview;
    public String colorHex = "#FF0000"; // 默认颜色为红色
    public androidx.appcompat.app.AlertDialog dialog;
    public ColorPickerView2(Context c){
        // super(c) builds the item-row style, so cardStyle is false here and the row is added
        // directly to this view.
        super(c);

        Context ctx = this.context;

        // 渲染card item
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // contentLayout only exists for cards built with the content row, hence the branch on
        // cardStyle.
        if(cardStyle){
            contentLayout.addView(relativeLayout, rl);
        } else {
            this.addView(relativeLayout, rl);
        }

        // 用来显示颜色的方块，不是按钮
        this.colorPreview = new ImageView(ctx);
        // The square clips to ColorPreviewOutlineProvider's shape, so its background colour
        // follows the outline.
        this.colorPreview.setClipToOutline(true);
        // Color.parseColor throws IllegalArgumentException on a malformed string; the default
        // "#FF0000" parses to opaque red.
        int resultColor = Color.parseColor(this.colorHex); // 十六进制字符串转int颜色
        this.colorPreview.setBackgroundColor(resultColor);
        this.colorPreview.setOutlineProvider(new ColorPreviewOutlineProvider());
        RelativeLayout.LayoutParams rl88 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(32F), DisplayUtils.dpToPx(32F));
        rl88.rightMargin = t_2.c(rl88,RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.CENTER_VERTICAL, 11F+24+17F);
        relativeLayout.addView(colorPreview, rl88);

        ImageView imageView2 = new ImageView(ctx);
        imageView2.setId(R.id.component_picker_enter_id);
        imageView2.setColorFilter(ctx.getColor(R.color.text_w1));
        imageView2.setAdjustViewBounds(true);
        imageView2.setScaleType(ImageView.ScaleType.CENTER);
        imageView2.setImageResource(R.mipmap.system_icon_enter_24);
        imageView2.setBackgroundColor(ctx.getColor(R.color.system_syan));
        imageView2.setOnClickListener(new com.amplifyframework.devmenu.a_2(this, 23));
        imageView2.setClipToOutline(true);
        imageView2.setOutlineProvider(new EnterButtonOutlineProvider());
        RelativeLayout.LayoutParams l48 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(32F), DisplayUtils.dpToPx(32F));
        l48.rightMargin = t_2.c(l48,RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.CENTER_VERTICAL, 10F);
        relativeLayout.addView(imageView2, l48);
    }

    public String getColorHexString(){
        return colorHex;
    }
    /**
     * The string is stored before the null check. So null clears colorHex but leaves the square
     * showing the old colour, and a malformed string is stored before parseColor throws.
     */
    public void setColorHexString(String v){
        this.colorHex = v;
        if(v==null){
            return;
        }
        int c = Color.parseColor(this.colorHex);
        this.colorPreview.setBackgroundColor(c);
    }
}
