/*
 * Pack import callback that only hides the loading view, whether the import succeeded or failed;
 * the imported pack is not used.
 */
package community.preview;

import com.lanratix.craftmods.serializable.CAUserWorkPack;

import addon.paths.PackExporter;

import app.loading.LoadingView;

public final class PackWorkCallback implements PackExporter.PackCallback {

    public PackWorkCallback() {
    }

    @Override
    public final void onPackReady(CAUserWorkPack userWorkPack) {
        LoadingView.hide();
    }

    @Override
    public final void onFailure() {
        LoadingView.hide();
    }
}
