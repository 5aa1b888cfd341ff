/*
 * When run, updates the billboard-preview mission through the shared mission manager; it holds no
 * state.
 */
package app.ui2;

import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.serializable.CAMissionModel;

public final class BillboardPreviewRunnable implements Runnable {
    @Override
    public final void run() {
        CAMissionManager sInstance = CAMissionManager.instance;
        sInstance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypePreviewBillboard);
    }
}
