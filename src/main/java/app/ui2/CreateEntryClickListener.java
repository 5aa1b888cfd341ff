/*
 * Click handler for the create-entry screen, with behavior set by the mode given at construction.
 * Mode 0 closes the screen and opens the skin model picker, and any other mode only closes it.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.activity.CACreateEntryActivity;
import com.lanratix.craftmods.activity.CASkinModelActivity;

public final class CreateEntryClickListener implements View.OnClickListener {
    public final CACreateEntryActivity activity;
    public final int mode;

    public CreateEntryClickListener(CACreateEntryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.finish();
                this.activity.startActivityForResult(BaseActivity.createIntent(this.activity, CASkinModelActivity.class, null, true), 12);
                return;
            // Every mode other than 0, negatives included, lands here.
            default:
                this.activity.finish();
                return;
        }
    }
}
