/*
 * Action sheet listener and crop engine for the chat input's image choice. Selecting the item
 * launches the media configuration with crop and compress engines and hands the chosen images to
 * ChatImageSender. The crop path builds a request from the source and destination URIs and the
 * image paths, and passes it the screen size and a GlideImageLoader.
 */
package app.chat.title;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;

import media.ComponentsConfig;
import util.DisplayUtils;
import dispatch.CallbackDispatcher;
import engine.CropEngine;
import media.MediaDownloader;

import app.ui3.ActionSheet;

public final class MediaPickerCallbacks implements ActionSheet.OnItemSelectListener, CropEngine
{
    public MediaPickerCallbacks(ChatInputView chatInputView)
    {
        this.view = chatInputView;
    }

    @Override
    public void startCropActivity(MediaDownloader fragment, Uri source, Uri destination, ArrayList imagePaths)
    {
        aws.smithy.kotlin.runtime.client.b_2 cropRequest = aws.smithy.kotlin.runtime.client.b_2.a(source, destination, imagePaths);
        cropRequest.d(DisplayUtils.getScreenWidth(view.getContext()), DisplayUtils.getScreenHeight(view.getContext()));
        cropRequest.b(new GlideImageLoader());
        // The final step needs the fragment's activity, so it is skipped when the fragment has
        // none.
        if (fragment.getActivity() != null)
        {
            cropRequest.c(fragment.getActivity(), fragment, 69);
        }
    }

    @Override
    public void onItemSelected(int positionIndex)
    {
        ComponentsConfig componentConfig = new ComponentsConfig(new androidx.appcompat.widget.l_2((Activity) view.getContext()), 1);
        componentConfig.applyDefaults();
        componentConfig.applyOptions();
        componentConfig.setCropEngine(new com.amplifyframework.devmenu.h_2(view, 18));
        componentConfig.setCompressEngine(new CallbackDispatcher(view, 21));
        componentConfig.launch(new ChatImageSender(view));
    }

    public final ChatInputView view;
}
