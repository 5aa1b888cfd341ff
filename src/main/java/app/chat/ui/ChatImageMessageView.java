/*
 * Chat row for image and video messages, built on the shared message row: it adds a framed
 * thumbnail, a play badge, and a send-status indicator beside the frame. setChatMessage shows the
 * badge for videos, fills the thumbnail from chat storage or else through ImageLoader, and starts
 * a background download of the media file. refreshStatus runs when the base row gets a send-status
 * broadcast and after a resend, and it picks the indicator state from the cache, the upload status
 * and the message's timing. Long press opens the base row's action sheet, and the indicator's
 * retry calls the base row's resend.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amplifyframework.devmenu.c_2;
import com.applovin.impl.a.a.b_2;
import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.indicatorview.CAChatMessageIndictorView;
import com.lanratix.craftmods.network.socketio.cache.CAChatCacheManager;
import com.lanratix.craftmods.serializable.CAChatMessage;

import java.nio.file.Path;

import image.ImageLoader;
import addon.paths.AddonPaths;
import addon.paths.StoragePaths;
import app.publish.FileDownloader;
import util.DisplayUtils;
import app.preview.ImageOutlineProvider;

public final class ChatImageMessageView extends ChatMessageItemView {
    public ImageView imageView;
    public ImageView playIcon;

    public ChatImageMessageView(Context context, boolean alignEnd) {
        super(context, alignEnd);

        RelativeLayout.LayoutParams params;
        // This square 120dp frame holds the thumbnail and the badge. Its 50dp side margins clear
        // the 40dp avatar and leave a 10dp gap.
        RelativeLayout imageBg = new RelativeLayout(this.getContext());
        int balloonSize = DisplayUtils.dpToPx(120);
        params = new RelativeLayout.LayoutParams(balloonSize, balloonSize);
        params.leftMargin = DisplayUtils.dpToPx(50);
        params.rightMargin = DisplayUtils.dpToPx(50);
        this.contentLayout.addView(imageBg, params);

        // The rule is added after addView and still takes effect, because the frame holds this
        // same params object and layout happens later.
        if (this.alignEnd) {
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        imageBg.setBackgroundColor(this.getContext().getColor(R.color.bg_card));
        imageBg.setClipToOutline(true);
        imageBg.setId(R.id.chat_imageview_id);
        imageBg.setOutlineProvider(new ImageFrameOutlineProvider());
        // 112dp plus a 4dp margin on each side fills the 120dp frame exactly, which leaves a 4dp
        // card-colored border around the image.
        int imageSize = DisplayUtils.dpToPx(112);
        params = new RelativeLayout.LayoutParams(imageSize, imageSize);
        int spacing = DisplayUtils.dpToPx(4);
        params.setMargins(spacing, spacing, spacing, spacing);

        imageView = new ImageView(this.getContext());
        imageView.setBackgroundColor(getContext().getColor(R.color.bg_card_item));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setClipToOutline(true);
        imageView.setOutlineProvider(new ImageOutlineProvider());
        imageBg.addView(imageView, params);

        imageView.setOnClickListener(new c_2(this, 27));
        int playIconSize = DisplayUtils.dpToPx(40);
        params = new RelativeLayout.LayoutParams(playIconSize, playIconSize);
        // 40dp margins around the 40dp icon give 40 + 40 + 40 = 120dp, so the badge sits in the
        // middle of the frame.
        spacing = DisplayUtils.dpToPx(40);
        params.setMargins(spacing, spacing, spacing, spacing);

        playIcon = new ImageView(this.getContext());
        playIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        playIcon.setImageResource(R.mipmap.chat_icon_play_40);
        imageBg.addView(playIcon, params);

        this.setOnClickListener(new b_2(this, 27));
        imageView.setOnLongClickListener(new ChatImageLongClickListener(this));

        indicatorView = new CAChatMessageIndictorView(getContext());
        indicatorView.setVisibility(View.GONE);
        indicatorView.retryListener = new ChatImageIndicatorListener(this);
        imageSize = DisplayUtils.dpToPx(30);
        params = o0_2.a(imageSize, imageSize, RelativeLayout.CENTER_VERTICAL);
        if (alignEnd) {
            params.addRule(RelativeLayout.LEFT_OF, R.id.chat_imageview_id);
            // With LEFT_OF, RelativeLayout also subtracts the frame's own 50dp left margin, so the
            // -40dp margin leaves the indicator 10dp from the frame's left edge.
            spacing = DisplayUtils.dpToPx(-40);
            params.rightMargin = spacing;
        } else {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.chat_imageview_id);
            // This is the mirror case: the frame's 50dp right margin minus 40dp puts the indicator
            // 10dp to the right of the frame.
            spacing = DisplayUtils.dpToPx(-40);
            params.leftMargin = spacing;
        }

        contentLayout.addView(indicatorView, params);
    }

    @Override
    public final void refreshStatus() {
        // Only messages held in the chat cache can show an indicator. Any other message gets none.
        boolean chatCached = CAChatCacheManager.getInstance().isCached(chatMessage);
        if (chatCached) {
            CAChatMessage.CAChatUploadStatus status = chatMessage.uploadStatus;
            // An explicit upload status wins over the timing checks: uploading shows the sending
            // state, and failure shows the failed state with retry.
            if (status != null && CAChatMessage.CAChatUploadStatus.CAChatUploadStatusUploading == status) {
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeSending);
            } else if (status != null && CAChatMessage.CAChatUploadStatus.CAChatUploadStatusFail == status) {
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeFail);
            } else if (chatMessage.isInPendingWindow()) {
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeSending);
            } else if (chatMessage.isStale()) {
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeFail);
            } else {
                indicatorView.setVisibility(View.GONE);
                indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeNone);
            }

        } else {
            indicatorView.setVisibility(View.GONE);
            indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeNone);
        }
    }

    @Override
    public void setChatMessage(CAChatMessage message) {
        super.setChatMessage(message);

        // The badge shows only for video messages.
        this.playIcon.setVisibility(this.chatMessage.isVideo() ? VISIBLE : GONE);

        boolean imageLoaded = false;
        // The thumbnail name comes from the message content. A matching file in chat storage is
        // decoded directly, and otherwise ImageLoader fetches the image by that name.
        Path imagePath = StoragePaths.getChatFilePath(CAChatMessage.getThumbnailName(message.getContent()));
        if (AddonPaths.isRegularFile(imagePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath.toString());
            this.imageView.setImageBitmap(bitmap);
            imageLoaded = true;
        }
        if (!imageLoaded) {
            String imageName = CAChatMessage.getThumbnailName(message.getContent());
            ImageLoader.loadImage(this.getContext(), this.imageView, imageName);
        }


        // The download starts with openPreview false, so its callback neither hides progress nor
        // opens a preview. It only fetches the file.
        String fileName = this.chatMessage.getMediaFileName();
        if (fileName != null) {
            FileDownloader.download(fileName, new ChatMediaLoadCallback(this, false));
        }
    }
}
