/*
 * A one-row banner that previews a chat message: a thin coloured bar, up to two lines of text and
 * a close button laid out horizontally. setChatMessage turns a message into "nickname: content",
 * using localized placeholder text for image, video and audio messages. Tapping close hides the
 * banner and, when a listener is set, resets the chat input through the listener's activity.
 */
package app.chat.title;

import android.content.Context;
import android.text.TextUtils;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import app.chat.dialog.ChatActivityHandle;
import ui.image.FittedImageView;

public final class ChatMessageView extends LinearLayout
{
    public static final int DEFAULT_INDEX = 0;

    /**
     * Optional; when it is null, the close button only hides the banner.
     */
    public ChatActivityHandle listener;

    public ChatMessageView(Context context)
    {
        super(context);
        this.setBackgroundColor(getContext().getColor(R.color.bg_card_week));
        this.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lp = null;

        // A 4dp-wide strip stretched to the row's full height.
        View indicateLine = new LinearLayout(getContext());
        lp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(4.F), ViewGroup.LayoutParams.MATCH_PARENT);
        indicateLine.setBackgroundColor(getContext().getColor(R.color.system_primary));
        this.addView(indicateLine, lp);

        messageText = new TextView(getContext());
        messageText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        // Two lines with an end ellipsis keep a long message from making the banner taller.
        messageText.setMaxLines(2);
        messageText.setEllipsize(TextUtils.TruncateAt.END);
        messageText.setTextColor(getContext().getColor(R.color.text_b2));
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.F);
        // The 54dp taken off the screen width equals the 4dp bar plus the 10dp left margin plus
        // the 40dp close button (4 + 10 + 40 = 54). The text and its neighbours therefore fill
        // exactly one screen width.
        messageText.setMaxWidth(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(54.F));
        messageText.setPadding(0, DisplayUtils.dp2px(5.F), 0, DisplayUtils.dp2px(5.F));
        lp = new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(54.F), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = DisplayUtils.dp2px(10.F);
        this.addView(messageText, lp);

        closeButton = new FittedImageView(getContext(), new Size(20, 20), 10);
        closeButton.setImageResource(R.mipmap.system_icon_close_square_24);
        closeButton.setTintColor(getContext().getColor(R.color.text_b2));
        // The close button gets a fixed 40dp square slot, centred vertically like the text.
        int fixedSize = DisplayUtils.dp2px(40.F);
        lp = new LinearLayout.LayoutParams(fixedSize, fixedSize);
        lp.gravity = Gravity.CENTER_VERTICAL;
        this.addView(closeButton, lp);

        // Hiding happens before the listener check, so the banner closes even when no listener is
        // attached.
        closeButton.setOnClickListener(v -> {
            setVisibility(View.GONE);
            if (listener != null) {
                listener.activity.inputView.resetInput();
            }
        });
    }

    public void setChatMessage(CAChatMessage message)
    {
        // Starts empty so that a message of none of the handled types shows blank text rather than
        // an earlier preview.
        String text = "";
        if (message != null)
        {
            // Types are checked in order, text-like first; image, video and audio each swap the
            // content for a localized label.
            if (message.isTextLike())
            {
                text = String.format(
                        "%s: %s",
                        message.user.nickname,
                        message.getContent()
                );
            }
            else if (message.isImage())
            {
                text = String.format(
                        "%s: %s",
                        message.user.nickname,
                        getContext().getString(R.string.chat_image_text)
                );
            }
            else if (message.isVideo())
            {
                text = String.format(
                        "%s: %s",
                        message.user.nickname,
                        getContext().getString(R.string.chat_video_text)
                );
            }
            else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeAudio == message.type)
            {
                text = String.format(
                        "%s: %s",
                        message.user.nickname,
                        getContext().getString(R.string.chat_audio_text)
                );
            }

            messageText.setText(text);
        }
        else
            messageText.setText("");
    }

    public TextView messageText;
    public FittedImageView closeButton;
}
