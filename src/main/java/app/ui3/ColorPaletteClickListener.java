/*
 * Handles clicks for one SkinSettingView, with behaviour fixed by the mode given at construction.
 * Modes 0 and 1 select the first option of two toggle groups, and any other mode handles gradient
 * color entries in the palette dialog. It writes straight into the holder's public fields and
 * recolors its buttons. ColorTabClickListener writes the other value of the same fields.
 */
package app.ui3;

import android.graphics.Color;
import android.view.View;

import com.lanratix.craftmods.R;

public final class ColorPaletteClickListener implements View.OnClickListener {
    public final int mode;
    public final SkinSettingView holder;

    public ColorPaletteClickListener(SkinSettingView holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        SkinSettingView holder = this.holder;
        switch (i) {
            // Sets bucketMode to 0, paints faceButton system_primary and resets the other two
            // bucket buttons to system_syan, so only faceButton looks selected.
            case 0:
                holder.bucketMode = 0;
                holder.faceButton.setBackgroundColor(holder.context.getColor(R.color.system_primary));
                holder.connectedButton.setBackgroundColor(holder.context.getColor(R.color.system_syan));
                holder.colorsButton.setBackgroundColor(holder.context.getColor(R.color.system_syan));
                return;
            case 1:
                holder.ditherMode = 0;
                holder.darkenButton.setBackgroundColor(holder.context.getColor(R.color.system_primary));
                holder.lightenButton.setBackgroundColor(holder.context.getColor(R.color.system_syan));
                return;
            default:
                holder.getClass();
                // The clicked view's id picks which end of the gradient receives holder.title. The
                // string is stored before Color.parseColor runs, so a string parseColor rejects
                // throws IllegalArgumentException after the field is set and before the dialog is
                // dismissed.
                if (view.getId() == R.id.color_palette_title_start_color_id) {
                    String str = holder.title;
                    holder.gradientStartColorStr = str;
                    holder.gradientStartView.setBackgroundColor(Color.parseColor(str));
                    holder.dialog.dismiss();
                    return;
                } else if (view.getId() == R.id.color_palette_title_end_color_id) {
                    String str2 = holder.title;
                    holder.gradientEndColorStr = str2;
                    holder.gradientEndView.setBackgroundColor(Color.parseColor(str2));
                    holder.dialog.dismiss();
                    return;
                } else {
                    aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                    return;
                }
        }
    }
}
