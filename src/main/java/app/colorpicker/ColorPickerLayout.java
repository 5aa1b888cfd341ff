/*
 * Holds typed references to the views of a color picker screen: the scroll view root, containers
 * for the alpha slider, the picker and a preview, a brightness slider and a spacer. It has no
 * layout or logic of its own; the constructor only copies its arguments into final fields.
 */
package app.colorpicker;

import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

public final class ColorPickerLayout {
    @NonNull
    public final FrameLayout alphaContainer;
    @NonNull
    public final BrightnessSlideBar brightnessSlideBar;
    @NonNull
    public final FrameLayout pickerContainer;
    @NonNull
    public final FrameLayout previewContainer;
    @NonNull
    public final Space spacer;
    @NonNull
    public final ScrollView scrollView;

    /**
     * Callers pass views that are already built; each argument is marked non-null and is stored
     * without any check.
     */
    public ColorPickerLayout(@NonNull ScrollView scrollView, @NonNull AlphaSlideBar alphaSlideBar, @NonNull FrameLayout alphaContainer, @NonNull BrightnessSlideBar brightnessSlideBar, @NonNull FrameLayout pickerContainer, @NonNull ColorPickerView skydovesColorpickerview, @NonNull FrameLayout previewContainer, @NonNull Space spacer) {
        this.scrollView = scrollView;
        this.alphaContainer = alphaContainer;
        this.brightnessSlideBar = brightnessSlideBar;
        this.pickerContainer = pickerContainer;
        this.previewContainer = previewContainer;
        this.spacer = spacer;
    }
}
