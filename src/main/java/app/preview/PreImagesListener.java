/*
 * Image-grid listener that holds its preview view; it declares no methods of its own.
 */
package app.preview;

import ui.imagepicker.ImagePickerView;

public final class PreImagesListener implements ImagePickerView.PreImagesViewListener {
    public final CommunityPreviewView view;

    public PreImagesListener(CommunityPreviewView view) {
        this.view = view;
    }
}
