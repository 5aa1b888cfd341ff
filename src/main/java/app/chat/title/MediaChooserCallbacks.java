/*
 * Serves two roles for the chat input. As an action sheet item listener, it launches the media
 * configuration with its own crop and compress engines and a video selection callback. As a
 * compress engine, it compresses the chosen files and reports each result through an upload
 * callback.
 */
package app.chat.title;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import compress.ImageCompressor;
import media.ComponentsConfig;
import engine.CompressEngine;
import media.MediaDownloader;
import transfer.DownloadTask;

import app.ui3.ActionSheet;

public final class MediaChooserCallbacks implements ActionSheet.OnItemSelectListener, CompressEngine
{
    public MediaChooserCallbacks(ChatInputView chatInputView)
    {
        this.view = chatInputView;
    }

    @Override
    public void startCompress(Context context, ArrayList arrayList, DownloadTask callback)
    {
        ImageCompressor.Builder builder = new ImageCompressor.Builder(context);
        builder.load(arrayList);
        builder.ignoreSize = 100;
        // Each compression outcome reaches the caller's task through UploadProgressCallback, as a
        // path on success or a message on error.
        builder.listener = new UploadProgressCallback(callback);
        builder.launch();
    }

    @Override
    public void onItemSelected(int positionIndex)
    {
        ComponentsConfig componentConfig = new ComponentsConfig(new androidx.appcompat.widget.l_2((Activity) view.getContext()), 2);
        componentConfig.applyDefaults();
        componentConfig.applyOptions();
        componentConfig.setCropEngine(new MediaPickerCallbacks(view));
        // A fresh instance serves as the compress engine, so compression runs through
        // startCompress above.
        componentConfig.setCompressEngine(new MediaChooserCallbacks(view));
        componentConfig.launch(new VideoSelectionCallback(view));
    }

    public final ChatInputView view;
}
