/*
 * Colour-picker listener that, on each selection, sets the owning ColorPickerView2's colorHex to
 * "#" plus the envelope's hex code. It does not repaint the preview square.
 */
package app.ui;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public final class ColorChangeListener implements ColorEnvelopeListener {
    public final ColorPickerView2 owner;
    public ColorChangeListener(ColorPickerView2 w){
        this.owner = w;
    }

    @Override
    public final void onColorSelected(ColorEnvelope color, boolean fromUser) {
        // 记录选中颜色的十六进制值
        owner.colorHex = "#"+color.getHexCode();
    }
}
