/*
 * Keeps the owning picker view as the adapter's click listener.
 */
package ui.imagepicker;

/**
 * 图片适配器监听器
 */
public final class ImageAdapterListener {
    public final ImagePickerView owner;

    public ImageAdapterListener(ImagePickerView v) {
        this.owner = v;
    }

}
