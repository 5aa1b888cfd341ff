/*
 * Click handler for the gradient controls of a SkinSettingView, writing its results straight into
 * the host's public fields. With mode 0 it selects the radial gradient type and swaps the colours
 * of the two type buttons. Any other mode opens a colour picker dialog for the gradient end
 * colour, seeded from the host's stored end colour string. The dialog reports changes to a
 * HashtagListener bound to the same host rather than to this class. The created dialog is kept in
 * host.dialog, so a later picker from either handler replaces that reference.
 */
package app.ui3;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.flag.BubbleFlag;
import com.skydoves.colorpickerview.flag.FlagMode;
import com.skydoves.colorpickerview.flag.FlagView;
import com.lanratix.craftmods.R;

public final class EndColorPickerClickListener implements View.OnClickListener {
    public final int mode;
    public final SkinSettingView host;

    public EndColorPickerClickListener(SkinSettingView host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // Type 1 goes with highlighting the radial button. The start-colour handler's mode
                // 0 instead sets type 0 and highlights the linear button.
                host.gradientType = 1;
                host.radialButton.setBackgroundColor(host.context.getColor(R.color.system_primary));
                host.linearButton.setBackgroundColor(host.context.getColor(R.color.system_syan));
            }
            break;

            default: {
                ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(host.context);
                builder.attachAlphaSlideBar(true);
                builder.attachBrightnessSlideBar(true);

                builder.setBottomSpace(d_2.r(12, host.context));
                builder.setCustomTitle(host.createPaletteHeader(R.id.color_palette_title_end_color_id));

                ColorPickerView picker = builder.getColorPickerView();
                picker.setColorListener(new HashtagListener(host));
                // Color.parseColor throws IllegalArgumentException if gradientEndColorStr is not a
                // valid colour string, so the host must keep it parseable.
                picker.setInitialColor(Color.parseColor(host.gradientEndColorStr));
                FlagView flagView = new BubbleFlag(host.context);
                // This local shadows the int field mode only inside this block. The switch has
                // already read the field.
                FlagMode mode = FlagMode.FADE;
                flagView.setFlagMode(mode);
                picker.setFlagView(flagView);

                host.dialog = builder.create();
                host.dialog.show();
                // Gravity is set on the dialog's window attributes after show, pinning the dialog
                // to the screen bottom. The null check skips this when there is no window.
                Window window = host.dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.BOTTOM;
                    window.setAttributes(lp);
                }
            }
            break;
        }
    }
}
