/*
 * Runnable that performs one of two steps on a diamond claim activity, chosen by mode. Mode 0
 * calls animateGemsToTarget; any other value refreshes the shared crystal object for a check-in
 * and then finishes the activity.
 */
package app.tasks;

import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.crystal.CACrystalObject;

public final class ClaimDiamondTask implements Runnable {
    public final int mode;
    public final CAClaimDiamondActivity activity;

    public ClaimDiamondTask(CAClaimDiamondActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = mode;
        CAClaimDiamondActivity act = activity;
        switch (i) {
            case 0: {
                CAClaimDiamondActivity.animateGemsToTarget(act);
                break;
            }
            default: {
                // The refresh runs only for check-ins, and before finish().
                if (act.isCheckIn) {
                    CACrystalObject.getInstance().refresh();
                }
                act.finish();
                break;
            }
        }
    }
}
