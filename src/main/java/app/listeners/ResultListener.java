/*
 * Colour picker listener that receives the chosen colour as a ColorEnvelope through onResult.
 */
package app.listeners;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorPickerViewListener;

public interface ResultListener extends ColorPickerViewListener {
    void onResult(ColorEnvelope result);
}
