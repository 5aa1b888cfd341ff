/*
 * Shows a compact preview of a quoted chat message: a clipped background holding a two-line
 * "nickname: text" label and optional trailing pieces. The constructor builds every child once.
 * The thumbnail, play icon and voice icon are anchored to the end of the label, and the duration
 * follows the voice icon. setChatMessage then fills the text and sets visibility and label width
 * by message kind. Text-like messages show only the label, images and videos add a thumbnail
 * (videos also a play icon), audio adds the voice icon and duration, and any other type hides
 * everything.
 */
package app.chat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.AppConstants;
import util.DisplayUtils;

import image.ImageLoader;

public final class ChatReferenceView extends RelativeLayout {
	public TextView referenceText;
	public ImageView thumbnailView;
	public ImageView playIcon;
	public ImageView voiceIcon;
	public TextView durationText;

	public LayoutParams textParams;

	public ChatReferenceView(Context context) {
		super(context);
		setBackgroundColor(getContext().getColor(R.color.bg_card_week));
		setClipToOutline(true);
		setOutlineProvider(new ChatBubbleOutline());

		referenceText = new TextView(getContext());
		referenceText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
		referenceText.setMaxLines(2);
		referenceText.setEllipsize(TextUtils.TruncateAt.END);
		referenceText.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
		referenceText.setTextColor(getContext().getColor(R.color.text_b2));
		referenceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		referenceText.setId(R.id.chat_reference_textview_id);
		// The default label width leaves 140 dp of the screen for the surrounding layout;
		// setChatMessage recomputes it for each message kind.
		referenceText.setMaxWidth(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(140));
		textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.setMargins(DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(8));
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(referenceText, textParams);

		// The thumbnail's 4 dp start margin plus its 32 dp width match the extra 36 dp that image
		// and video previews take off the label width (176 versus 140).
		LayoutParams thumbnailParams = new LayoutParams(DisplayUtils.dpToPx(32), DisplayUtils.dpToPx(32));
		thumbnailParams.leftMargin = DisplayUtils.dpToPx(4);
		thumbnailParams.rightMargin = DisplayUtils.dpToPx(10);
		thumbnailParams.topMargin = DisplayUtils.dpToPx(8);
		thumbnailParams.bottomMargin = DisplayUtils.dpToPx(8);
		thumbnailParams.addRule(RelativeLayout.CENTER_VERTICAL);
		thumbnailParams.addRule(RelativeLayout.RIGHT_OF, R.id.chat_reference_textview_id);

		thumbnailView = new ImageView(getContext());
		thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		thumbnailView.setClipToOutline(true);
		thumbnailView.setOutlineProvider(new ThumbnailOutline());
		thumbnailView.setId(R.id.chat_reference_imageview_id);
		addView(thumbnailView, thumbnailParams);

		// The 14 dp start margin centres this 12 dp icon over the thumbnail. The thumbnail spans 4
		// to 36 dp after the label and the icon spans 14 to 26 dp, so both are centred at 20 dp.
		// Because it is added later, the icon draws on top.
		LayoutParams playParams = new LayoutParams(DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(12));
		playParams.leftMargin = DisplayUtils.dpToPx(14);
		playParams.addRule(RelativeLayout.CENTER_VERTICAL);
		playParams.addRule(RelativeLayout.RIGHT_OF, R.id.chat_reference_textview_id);
		playIcon = new ImageView(getContext());
		playIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		playIcon.setImageResource(R.mipmap.chat_icon_play_40);
		addView(playIcon, playParams);

		LayoutParams voiceParams = new LayoutParams(DisplayUtils.dpToPx(18), DisplayUtils.dpToPx(18));
		voiceParams.leftMargin = DisplayUtils.dpToPx(4);
		voiceParams.addRule(RelativeLayout.CENTER_VERTICAL);
		voiceParams.addRule(RelativeLayout.RIGHT_OF, R.id.chat_reference_textview_id);
		voiceIcon = new ImageView(getContext());
		voiceIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		voiceIcon.setImageResource(R.mipmap.chat_item_cell_voice_24);
		voiceIcon.setColorFilter(getContext().getColor(R.color.text_b3), PorterDuff.Mode.MULTIPLY);
		voiceIcon.setId(R.id.chat_reference_audio_imageview_id);
		addView(voiceIcon, voiceParams);

		durationText = new TextView(getContext());
		durationText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
		durationText.setMaxLines(1);
		durationText.setEllipsize(TextUtils.TruncateAt.END);
		durationText.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
		durationText.setTextColor(getContext().getColor(R.color.text_b2));
		durationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		LayoutParams durationParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		durationParams.leftMargin = DisplayUtils.dpToPx(4);
		durationParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Anchoring to the voice icon's id places the duration after that icon, not directly after
		// the label.
		durationParams.addRule(RelativeLayout.RIGHT_OF, R.id.chat_reference_audio_imageview_id);
		durationParams.rightMargin = DisplayUtils.dpToPx(10);
		addView(durationText, durationParams);
	}

	public void setChatMessage(CAChatMessage message) {
		// A null message returns early and leaves whatever the view last showed.
		if (message == null) {
			return;
		}

		// Text-like messages quote the nickname and the display text, media messages get only the
		// nickname prefix, and anything else gets an empty string.
		String str = null;
		if (message.isTextLike()) {
			str = String.format("%s: %s", message.user.nickname, message.getDisplayText(getContext()));
		} else if (message.isMediaMessage()) {
			str = String.format("%s: ", message.user.nickname);
		} else {
			str = "";
		}
		referenceText.setText(str);
		// The duration is formatted for every message but is shown only in the audio case.
		durationText.setText(AppConstants.formatDuration((long) message.duration));

		if (message.isTextLike()) {
			referenceText.setVisibility(VISIBLE);
			durationText.setVisibility(GONE);
			thumbnailView.setVisibility(GONE);
			playIcon.setVisibility(GONE);
			voiceIcon.setVisibility(GONE);
			// Only the text-only case keeps a 10 dp end margin; the other cases set it to 0
			// because the trailing views carry their own margins.
			textParams.rightMargin = DisplayUtils.dpToPx(10);
			referenceText.setMaxWidth(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(140));
		} else if (message.isVideo() || message.isImage()) {
			referenceText.setVisibility(VISIBLE);
			durationText.setVisibility(GONE);
			thumbnailView.setVisibility(VISIBLE);
			playIcon.setVisibility(message.isVideo() ? VISIBLE : GONE);
			voiceIcon.setVisibility(GONE);
			textParams.rightMargin = DisplayUtils.dpToPx(0);
			// For example, on a 400 dp-wide screen the label may use 224 dp here, against 260 dp
			// for text-only and 204 dp for audio.
			referenceText.setMaxWidth(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(176));

			String thumbnailUrl = CAChatMessage.getThumbnailName(message.getContent());
			// The thumbnail name is derived from the message content and passed to the image
			// loader together with this view.
			ImageLoader.loadImage(getContext(), thumbnailView, thumbnailUrl);
		} else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeAudio == message.type) {
			referenceText.setVisibility(VISIBLE);
			durationText.setVisibility(VISIBLE);
			thumbnailView.setVisibility(GONE);
			playIcon.setVisibility(GONE);
			voiceIcon.setVisibility(VISIBLE);
			textParams.rightMargin = DisplayUtils.dpToPx(0);
			referenceText.setMaxWidth(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(196));
		} else {
			referenceText.setVisibility(GONE);
			durationText.setVisibility(GONE);
			thumbnailView.setVisibility(GONE);
			playIcon.setVisibility(GONE);
			voiceIcon.setVisibility(GONE);
			textParams.rightMargin = DisplayUtils.dpToPx(0);
		}
	}
}
