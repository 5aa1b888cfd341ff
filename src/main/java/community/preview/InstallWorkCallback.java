/*
 * Handles a finished download of a community work meant for installation. It hides the activity's
 * progress view, credits install missions, then installs the file by kind. A world is copied to a
 * temporary .mcworld file and passed on through MainThreadRunner. Packs and single works go
 * through the PackExporter importers with their own callbacks. Download progress appears as a
 * whole percentage in the activity's progress view.
 */
package community.preview;

import com.amplifyframework.storage.s3.operation.f_2;
import com.lanratix.craftmods.community.activity.workpreviewactivity.bottomview.CAGalvoNexBottomView;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CACommunityWork.CAWorkType;
import com.lanratix.craftmods.serializable.CAMissionModel.CAMissionType;

import addon.paths.AddonPaths;
import addon.paths.PackDownloadCallback;
import addon.paths.PackExporter;
import addon.paths.StoragePaths;
import addon.paths.WorkDownloadCallback;

import app.publish.FileDownloader;
import app.ui2.BaseActivity;
import util.MainThreadRunner;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import java.nio.file.Path;

public final class InstallWorkCallback implements FileDownloader.DownloadListener {

    public final CAGalvoNexBottomView bottomView;

    public final BaseActivity activity;

    public InstallWorkCallback(CAGalvoNexBottomView bottomView, BaseActivity activity) {
        this.bottomView = bottomView;
        this.activity = activity;
    }

    @Override
    public final void onDownloaded(Path filePath) {
        activity.hideProgressView();

        CACommunityWork communityWork = bottomView.communityWork;

        // When the work or the file is missing, nothing is credited or installed.
        if (communityWork == null || filePath == null) {
            d_2.e();
            return;
        }

        // CAMissionTypeNum stands for no specific mission and stays when no kind matches. The
        // checks run in order (world, skin pack, addon work type, single skin) and the first match
        // wins.
        CAMissionType missionType = CAMissionType.CAMissionTypeNum;

        boolean isWorld = communityWork.isWorld();
        if (isWorld) {
            missionType = CAMissionType.CAMissionTypeInstallWorld;
        } else {
            boolean isSkinPack = communityWork.isSkin() && communityWork.isPack;
            if (isSkinPack) {
                missionType = CAMissionType.CAMissionTypeInstallSkinPack;
            } else {
                boolean isBuiltInAddon = communityWork.getWorkType() == CAWorkType.CAWorkTypeAddon;
                if (isBuiltInAddon) {
                    missionType = CAMissionType.CAMissionTypeInstallAddon;
                } else {
                    boolean isSkin = communityWork.isSkin();
                    if (isSkin) {
                        missionType = CAMissionType.CAMissionTypeInstallSkin;
                    }
                }
            }
        }

        CAMissionType CAMissionTypeNum = CAMissionType.CAMissionTypeNum;
        // A specific mission is credited only when one was chosen, while CAMissionTypeInstallWork
        // is credited for every download that gets this far.
        if (CAMissionTypeNum != missionType) {
            CAMissionManager.instance.updateMissionByType(missionType);
        }

        CAMissionManager.instance.updateMissionByType(CAMissionType.CAMissionTypeInstallWork);

        String filename;
        Path destPath;

        // A broken work is not installed, although its missions were already credited above.
        if (communityWork.isBroken()) {
            d_2.e();
        } else if (communityWork.isWorld()) {
            filename = AddonPaths.getLastPathSegment(filePath.toString());
            // Takes the downloaded file's last path segment and gives it the .mcworld ending
            // before the file is copied into temporary storage.
            filename = AddonPaths.stripLastExtension(filename) + ".mcworld";
            destPath = StoragePaths.getTempFilePath(filename);
            AddonPaths.copyFile(filePath, destPath);
            MainThreadRunner.run(new f_2(24, activity, destPath));
        } else if (communityWork.isPack) {
            PackExporter.importCommunityPack(communityWork, filePath.toString(), new PackDownloadCallback(activity));
        } else {
            PackExporter.importCommunityWork(communityWork, filePath.toString(), new WorkDownloadCallback(activity));
        }
    }

    @Override
    public final void onError(Exception e) {
        activity.hideProgressView();
    }

    @Override
    public final void onProgress(double progress) {
        // Progress is scaled by 100 and truncated, so 0.425 shows as 42.
        activity.progressView.setProgress((int) (progress * 100.0));
    }
}
