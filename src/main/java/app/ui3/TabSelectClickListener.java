/*
 * One click handler class serves three groups of controls on a SkinSettingView, chosen by mode.
 * Mode 0 and the default branch (any mode other than 0 or 1) behave alike on different id arrays.
 * The clicked view's index in styleIds or patternIds becomes styleType or patternType. Every image
 * in that group is then restyled so that only the clicked one looks selected. Mode 1 sets
 * bucketMode to 2 and highlights the colours button over the connected and face buttons.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;

import com.lanratix.craftmods.R;

public final class TabSelectClickListener implements View.OnClickListener {
    public final SkinSettingView panel;
    public final int mode;

    public TabSelectClickListener(SkinSettingView panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // The first matching index wins. If the clicked id is not in the array, styleType
                // keeps its old value. Example: with styleIds {a, b, c}, a click on b sets
                // styleType to 1.
                for (int i = 0; i < panel.styleIds.length; i++) {
                    if (v.getId() == panel.styleIds[i]) {
                        panel.styleType = i;
                        break;
                    }
                }

                for (int id : panel.styleIds) {
                    // The id is looked up within the panel's view tree. Ids that are not found are
                    // skipped rather than treated as an error.
                    ImageView iv = panel.findViewById(id);
                    if (iv != null) {
                        if (v.getId() == id) {
                            // The selected image gets the primary tint at full opacity. All others
                            // get the text tint at 33 percent opacity.
                            iv.setColorFilter(panel.context.getColor(R.color.system_primary));
                            iv.setAlpha(1f);
                        } else {
                            iv.setColorFilter(panel.context.getColor(R.color.text_b1));
                            iv.setAlpha(0.33f);
                        }
                    }
                }
            }
            break;

            case 1: {
                // Only the bucket mode and the button colours change here. No id array is scanned
                // in this branch.
                panel.bucketMode = 2;

                panel.colorsButton.setBackgroundColor(panel.context.getColor(R.color.system_primary));
                panel.connectedButton.setBackgroundColor(panel.context.getColor(R.color.system_syan));
                panel.faceButton.setBackgroundColor(panel.context.getColor(R.color.system_syan));
            }
            break;

            default: {
                // Same scan and restyle as mode 0, but over patternIds, with the result written to
                // patternType.
                for (int i = 0; i < panel.patternIds.length; i++) {
                    if (v.getId() == panel.patternIds[i]) {
                        panel.patternType = i;
                        break;
                    }
                }

                for (int id : panel.patternIds) {
                    ImageView iv = panel.findViewById(id);
                    if (iv != null) {
                        if (v.getId() == id) {
                            iv.setColorFilter(panel.context.getColor(R.color.system_primary));
                            iv.setAlpha(1f);
                        } else {
                            iv.setColorFilter(panel.context.getColor(R.color.text_b1));
                            iv.setAlpha(0.33f);
                        }
                    }
                }
            }
            break;
        }
    }
}
