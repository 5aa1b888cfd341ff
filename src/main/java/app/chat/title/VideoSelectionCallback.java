/*
 * Checks the first selected media item. It returns quietly for an empty selection or a non-MP4
 * item, and shows a toast when the video runs longer than 30 seconds.
 */
package app.chat.title;

import com.lanratix.craftmods.R;

import java.util.ArrayList;

import app.callback2.ListCallback;
import util.DisplayUtils;
import media.MediaItem;

public final class VideoSelectionCallback implements ListCallback<MediaItem>
{
    public VideoSelectionCallback(ChatInputView chatInputView)
    {
        this.view = chatInputView;
    }

    @Override
    public void onSelected(ArrayList<MediaItem> arrayList) {
        if(arrayList == null || arrayList.size() == 0)
        {
            return;
        }
        MediaItem item = arrayList.get(0);
        // Only an exact "video/mp4" MIME type passes; other video types are dropped.
        if (!item.mimeType.equals("video/mp4"))
        {
            return;
        }
        String format = arrayList.get(0).path;
        // Duration is in milliseconds, so 45000 becomes 45.0 seconds and triggers the toast, while
        // exactly 30000 gives 30.0 and passes.
        float durationSeconds = item.duration / 1000.0f;
        if (durationSeconds > 30.0f) {
            DisplayUtils.showToast(this.view.getContext(), this.view.getContext().getString(R.string.video));

            return;
        }
    }

    @Override
    public void onFinished() {

    }

    public final ChatInputView view;
}
