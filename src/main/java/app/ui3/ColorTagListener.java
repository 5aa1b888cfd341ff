/*
 * Receives color picker selections and stores the chosen color on the target SkinSettingView's
 * title as a hex string prefixed with "#".
 */
package app.ui3;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public final class ColorTagListener implements ColorEnvelopeListener {
    public final SkinSettingView target;
    public ColorTagListener(SkinSettingView skinSettingView) {
        super();
        this.target = skinSettingView;
    }

    @Override
    public final void onColorSelected(ColorEnvelope tag, boolean fromUser) {
        SkinSettingView display = this.target;
        // fromUser is ignored, so programmatic and user picks are treated alike.
        display.title = "#" + tag.getHexCode();
    }
}
