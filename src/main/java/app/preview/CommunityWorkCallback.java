/*
 * Download listener for a community work's zip. When the file arrives it hands the zip to
 * PackExporter, and when the import reports back it fills the preview's userWorks and chooses what
 * the view shows: a video, the post images or the thumbnail. Every success, failure and error path
 * ends in goToHostActivity, so the host's progress display is dismissed in each case. Progress
 * updates are ignored.
 */
package app.preview;

import android.view.View;

import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorkPack;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import addon.paths.PackExporter;
import addon.paths.StoragePaths;
import app.publish.FileDownloader;
import app.task.ActionRunnable;
import util.MainThreadRunner;

public final class CommunityWorkCallback implements FileDownloader.DownloadListener {
    public final CommunityPreviewView view;
    public CommunityWorkCallback(CommunityPreviewView view) {
        this.view = view;
    }
    @Override
    public void onDownloaded(Path zipPath) {
        var work = this.view.work;
        // Packs and single works use different importers, and both deliver their result through
        // callbacks rather than a return value.
        if (work.isPack) {
            PackExporter.importCommunityPack(work, zipPath.toString(),
                    new PackExporter.PackCallback() {
                        @Override
                        public void onPackReady(CAUserWorkPack pack) {
                            // A null pack leaves userWorks as it was, but the host's progress is
                            // still hidden.
                            if (pack != null) {
                                view.userWorks.clear();
                                view.userWorks.addAll(pack.userWorks);
                                // A pack shows only its thumbnail, and only when the work has one.
                                if (view.work.thumbnail != null) {
                                    view.setImagePath(StoragePaths.thumbnailPath(view.work.thumbnail).toString());
                                }
                            }
                            view.goToHostActivity();
                        }

                        @Override
                        public void onFailure() {
                            view.goToHostActivity();
                        }
                    });
        }
        else {
            PackExporter.importCommunityWork(work, zipPath.toString(), new PackExporter.WorkCallback() {
                @Override
                public void onWorkReady(CAUserWork work) {
                    if (work != null) {
                        view.userWorks.clear();
                        view.userWorks.add(work);

                        // Only map works and post works get media; any other type falls back to
                        // the thumbnail.
                        if (work.workType == CAUserWork.CAWorkType.CAWorkTypeMap || work.isPostWork()) {
                            if (work.isVideo) {
                                view.videoContainer.setVisibility(View.VISIBLE);
                                // The video is expected as video.mp4 inside the work's addon
                                // directory; for example, addon directory abc gives
                                // addonDirectoryPath(abc)/video.mp4.
                                var videoPath = Paths.get(StoragePaths.addonDirectoryPath(work.addonDirectory).toString(), "video.mp4").toString();
                                view.videoView.setVideoPath(videoPath);
                                // ActionRunnable with kind 1 is posted to the main thread 0.1 s
                                // later, after the video path is set.
                                MainThreadRunner.postDelayedSeconds(new ActionRunnable(view, 1), 0.1F);
                            }
                            else if (work.postImageNames != null) {
                                if (work.postImageNames.size() == 0) {
                                    if (view.work.thumbnail != null) {
                                        view.setImagePath(StoragePaths.thumbnailPath(view.work.thumbnail).toString());
                                    }
                                }
                                else {
                                    // Each name is resolved against the addon directory; for
                                    // example, names a.png and b.png give two full paths, and the
                                    // first becomes the main image.
                                    ArrayList<String> imagePaths = new ArrayList<>();
                                    for (String imageName : work.postImageNames) {
                                        imagePaths.add(Paths.get(StoragePaths.addonDirectoryPath(work.addonDirectory).toString(), imageName).toString());
                                    }
                                    if (imagePaths.size() > 0) {
                                        view.setImagePath(imagePaths.get(0));
                                    }
                                    else {
                                        if (view.work.thumbnail != null) {
                                            view.setImagePath(StoragePaths.thumbnailPath(view.work.thumbnail).toString());
                                        }
                                    }
                                    // Post images pass true here, while MaterialPreviewCallback
                                    // passes false for screenshots.
                                    view.updateImages(imagePaths, true);
                                }
                            }
                        }
                        else {
                            if (view.work.thumbnail != null) {
                                view.setImagePath(StoragePaths.thumbnailPath(view.work.thumbnail).toString());
                            }
                        }
                    }
                    view.goToHostActivity();
                }

                @Override
                public void onFailure() {
                    view.goToHostActivity();
                }
            });

        }
    }

    @Override
    public void onError(Exception e) {
        // A download error skips the import entirely and only hides the host's progress display.
        this.view.goToHostActivity();
    }

    @Override
    public void onProgress(double progress) {

    }
}
