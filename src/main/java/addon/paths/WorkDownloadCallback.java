/*
 * Handles one downloaded work: it wraps the work in a one-element list, exports it under its title
 * with no thumbnail, and posts a ShareTask in mode 1 so the result is opened on the main thread. A
 * null work or a null export result ends with a call to d_2.e(). onFailure does nothing.
 */
package addon.paths;

import android.content.Context;

import com.lanratix.craftmods.serializable.CAUserWork;


import app.ui2.BaseActivity;

import util.MainThreadRunner;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;

public final class WorkDownloadCallback implements PackExporter.WorkCallback {
    public final Context context;

    public WorkDownloadCallback(BaseActivity baseActivity) {
        context = baseActivity;
    }

    @Override
    public final void onFailure() {

    }

    @Override
    public final void onWorkReady(CAUserWork userWork) {
        if (userWork == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return;
        }

        ArrayList<CAUserWork> userWorks = new ArrayList<>(Collections.singletonList(userWork));

        // The null bitmap is the only difference from PackDownloadCallback's export, which passes
        // the decoded pack thumbnail.
        Path shareFolder = PackExporter.exportWorks(userWorks, null, userWork.title);

        if (shareFolder == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        } else {
            MainThreadRunner.post(new ShareTask(this.context, shareFolder, 1));
        }
    }
}
