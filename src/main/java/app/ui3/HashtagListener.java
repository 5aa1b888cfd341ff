/*
 * Listens for color picker selections and writes the chosen color to the target SkinSettingView's
 * title as "#" plus the envelope's hex code.
 */
package app.ui3;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public final class HashtagListener implements ColorEnvelopeListener {
    public final SkinSettingView target;
    public HashtagListener(SkinSettingView skinSettingView) {
        super();
        this.target = skinSettingView;
    }

    @Override
    public final void onColorSelected(ColorEnvelope tag, boolean fromUser) {
        SkinSettingView display = this.target;
        // fromUser is not checked, so every selection overwrites the title.
        display.title = "#" + tag.getHexCode();
    }
}
