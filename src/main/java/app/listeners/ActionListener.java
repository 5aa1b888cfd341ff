/*
 * Colour picker listener with an extra no-argument onAction callback.
 */
package app.listeners;

import com.skydoves.colorpickerview.listeners.ColorPickerViewListener;

public interface ActionListener extends ColorPickerViewListener {
    void onAction();
}
