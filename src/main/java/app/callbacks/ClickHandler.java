/*
 * Click listener that makes a MediaDownloader work through its queue when the view is tapped.
 */
package app.callbacks;

import android.view.View;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import media.MediaDownloader;

public final class ClickHandler implements View.OnClickListener {
    public final MediaDownloader owner;
    public final d_2 target;

    public ClickHandler(MediaDownloader picker, d_2 target) {
        this.owner = picker;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        this.target.getClass();
        MediaDownloader downloader = this.owner;
        boolean hasPending = downloader.queue.size() > 0;
        downloader.queue.getClass();
        // An empty queue makes the click do nothing, and processQueue runs only when at least one
        // entry is pending.
        if (hasPending) {
            downloader.processQueue();
        }
    }
}
