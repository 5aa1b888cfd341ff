/*
 * Draws a voice chat message as a card with a voice icon and the formatted duration. The
 * hideUsername flag picks the side: false anchors both views to the start edge and true anchors
 * them to the end edge, which mirrors the layout. setChatMessage brings in the content and only
 * updates the duration text.
 */
package ui;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.AppConstants;
import util.DisplayUtils;

public final class VoiceMessageCell extends RelativeLayout {

    public VoiceMessageCell(Context context, boolean hideUsername) {
        super(context);

        this.setBackgroundColor(getContext().getColor(R.color.bg_card));
        this.setClipToOutline(true);
        this.setOutlineProvider(new VoiceCellOutlineProvider());

        final int imageSize = DisplayUtils.dp(24.0f);

        LayoutParams iconLp = o0_2.a(imageSize, imageSize, CENTER_VERTICAL);

        // The icon and the text rules must pick the same edge, or the 44dp offset of the text
        // would no longer clear the icon.
        if (!hideUsername) {
            iconLp.leftMargin = DisplayUtils.dp(10.0f);
            iconLp.addRule(ALIGN_PARENT_START);
        } else {
            iconLp.rightMargin = DisplayUtils.dp(10.0f);
            iconLp.addRule(ALIGN_PARENT_END);
        }

        icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setImageResource(R.mipmap.chat_item_cell_voice_24);
        icon.setColorFilter(getContext().getColor(R.color.text_b1));
        addView(icon, iconLp);

        LayoutParams truateLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        truateLp.addRule(CENTER_VERTICAL);

        if (!hideUsername) {
            // 44dp is the 10dp icon margin plus the 24dp icon plus a 10dp gap.
            truateLp.leftMargin = DisplayUtils.dp(44.0f);
            truateLp.addRule(ALIGN_PARENT_START);
        } else {
            truateLp.rightMargin = DisplayUtils.dp(44.0f);
            truateLp.addRule(ALIGN_PARENT_END);
        }

        durationText = new TextView(getContext());
        durationText.setMaxLines(1);
        durationText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        durationText.setTextColor(getContext().getColor(R.color.text_b1));
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        addView(durationText, truateLp);
    }

    public void setChatMessage(CAChatMessage chatMessage) {
        // AppConstants.formatDuration turns the raw message duration into the display text.
        durationText.setText(AppConstants.formatDuration(chatMessage.duration));
    }

    public ImageView icon;
    public TextView durationText;
}
