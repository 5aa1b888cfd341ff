/*
 * Receives a finished work pack, exports its works together with the pack thumbnail into a share
 * folder, and posts a ShareTask in mode 1 so the folder is opened on the main thread. A missing or
 * empty pack, or a null export result, ends with a call to d_2.e() instead. onFailure does
 * nothing.
 */
package addon.paths;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanratix.craftmods.serializable.CAUserWorkPack;

import app.ui2.BaseActivity;

import util.MainThreadRunner;

import java.nio.file.Path;

public final class PackDownloadCallback implements PackExporter.PackCallback {
    public final Context context;

    public PackDownloadCallback(BaseActivity baseActivity) {
        context = baseActivity;
    }

    @Override
    public final void onFailure() {

    }

    @Override
    public final void onPackReady(CAUserWorkPack workPack) {
        // A null pack, a null work list or zero works all stop here, before any file is read.
        if (workPack == null || workPack.userWorks == null || workPack.userWorks.size() == 0) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return;
        }

        Path path = StoragePaths.thumbnailPath(workPack.thumbnail);

        // BitmapFactory.decodeFile returns null when the thumbnail cannot be decoded, and that
        // null is passed on to exportWorks.
        Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
        Path shareFolder = PackExporter.exportWorks(workPack.userWorks, bitmap, workPack.title);

        if (shareFolder == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        } else {
            MainThreadRunner.post(new ShareTask(this.context, shareFolder, 1));
        }
    }
}
