/*
 * Counterpart to ColorPaletteClickListener for the second option of the same toggle groups on a
 * SkinSettingView. Mode 0 selects bucketMode 1 and highlights connectedButton, and any other mode
 * selects ditherMode 1 and highlights lightenButton, resetting the sibling buttons to system_syan.
 */
package app.ui3;

import android.view.View;

import com.lanratix.craftmods.R;

public final class ColorTabClickListener implements View.OnClickListener {
    public final int mode;
    public final SkinSettingView holder;

    public ColorTabClickListener(SkinSettingView holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        SkinSettingView holder = this.holder;
        switch (i) {
            case 0:
                holder.bucketMode = 1;
                holder.connectedButton.setBackgroundColor(holder.context.getColor(R.color.system_primary));
                holder.faceButton.setBackgroundColor(holder.context.getColor(R.color.system_syan));
                holder.colorsButton.setBackgroundColor(holder.context.getColor(R.color.system_syan));
                return;
            // Every mode other than 0 lands here, so mode 1 or any other value sets ditherMode to
            // 1.
            default:
                holder.ditherMode = 1;
                holder.lightenButton.setBackgroundColor(holder.context.getColor(R.color.system_primary));
                holder.darkenButton.setBackgroundColor(holder.context.getColor(R.color.system_syan));
                return;
        }
    }
}
