/*
 * Static helpers that hand files and text to other apps through intents and that drive material
 * installation. installMaterial logs an analytics event, advances missions and reports a
 * material's first download per user, then routes the file by material kind to a custom-install
 * task, to a copy into the work path followed by a share or other task, or to a one-skin pack
 * archive. Every route posts its task to the main thread. Files leave the app as FileProvider
 * content URIs, shown with ACTION_VIEW by viewFile or offered in a chooser by shareFile, and
 * openFile picks between the two.
 */
package addon.paths;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.s0_2;
import androidx.core.content.FileProvider;
import androidx.lifecycle.p_2;

import com.applovin.exoplayer2.e0_2;
import com.applovin.exoplayer2.h.d0_2;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CAMissionModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import app.analytics.AnalyticsReporter;

import callbacks.DownloadCountListener;

import network.NetworkRequester;

import request.CommunityRequest;

import util.MainThreadRunner;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;

public final class ShareUtils {

    /**
     * The flag selects one of two fixed package names. If the package manager finds that package,
     * the file is viewed; a NameNotFoundException falls back to the share chooser.
     */
    public static void openFile(Context context, Path path, boolean minecraftPe) {
        String package_name;
        if (minecraftPe) {
            package_name = "com.mojang.minecraftpe";
        } else {
            package_name = "com.studio27.MelonPlayground";
        }
        try {
            context.getPackageManager().getPackageInfo(package_name, 0);
            viewFile(context, path);
        } catch (PackageManager.NameNotFoundException ignored) {
            shareFile(context, path);
        }
    }


    /**
     * A null context, material or path stops the method before any analytics or mission update
     * happens.
     */
    public static void installMaterial(Context context, CAMaterialModel material, Path materialPath) {
        if (material == null || materialPath == null || context == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return;
        }
        AnalyticsReporter reporter = AnalyticsReporter.INSTANCE;
        Bundle bundle = new Bundle();
        bundle.putString("material_id", AnalyticsReporter.toSnakeCase(material.materialID));
        bundle.putString("category_id", AnalyticsReporter.toSnakeCase(material.categoryID));
        reporter.logEvent(bundle, "material_install");

        // CAMissionTypeNum serves as the "no kind matched" value. The checks run in a fixed order
        // (world, skin pack, addon, skin, texture pack), and the first match wins.
        CAMissionModel.CAMissionType missionType = CAMissionModel.CAMissionType.CAMissionTypeNum;

        if (material.isWorld()) {
            missionType = CAMissionModel.CAMissionType.CAMissionTypeInstallWorld;
        } else if (material.isSkinPack()) {
            missionType = CAMissionModel.CAMissionType.CAMissionTypeInstallSkinPack;
        } else if (material.isAddon()) {
            missionType = CAMissionModel.CAMissionType.CAMissionTypeInstallAddon;
        } else if (material.isSkin()) {
            missionType = CAMissionModel.CAMissionType.CAMissionTypeInstallSkin;
        } else if (material.isTexturePack) {
            missionType = CAMissionModel.CAMissionType.CAMissionTypeInstallTexture;
        }


        if (CAMissionModel.CAMissionType.CAMissionTypeNum != missionType) {
            CAMissionManager.instance.updateMissionByType(missionType);
        }
        // The install-work mission is advanced on every call that passes the null check, even when
        // no install route below matches.
        CAMissionManager.instance.updateMissionByType(CAMissionModel.CAMissionType.CAMissionTypeInstallWork);

        // Report the download to the server only once per user and material
        CACommunityServer server = CACommunityServer.instance;
        String materialID = material.materialID;
        // The preference key is userId#materialID#download, so a user "u1" installing material
        // "m9" sets "u1#m9#download". Once that key is true, later installs of the same material
        // by the same user skip this whole block.
        if (materialID != null && !StoragePaths.getPreferences().getBoolean(server.getUserId() + "#" + materialID + "#download", false)) {
            String url = p_2.e("ca_work_download?work_id=" + NetworkRequester.encode(materialID), "&downloads=1");
            // For a logged-in user, the request URL is built from url, "&user_id=" and the server.
            // Otherwise the plain url is sent.
            String requestUrl = server.isLoggedIn() ? s0_2.e(server, androidx.activity.b_2.l(url, "&user_id=")) : url;
            // The flag is written, the local download op applied and the update broadcast before
            // the network request is even enqueued.
            StoragePaths.getPreferencesEditor().putBoolean(server.getUserId() + "#" + materialID + "#download", true).apply();
            CAUserWorksHolder.getInstance().applyMaterialOp(materialID, CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeDownload, null);
            CABroadcast.sendWorkMetaUpdated(materialID);
            NetworkRequester.shared.enqueue(new CommunityRequest(CACommunityServer.buildUrl(requestUrl), new e0_2(15), new DownloadCountListener(materialID)));
        }

        // Custom-install materials return here, so they are never copied into the work path.
        if (material.usesCustomInstall()) {
            MainThreadRunner.post(new com.amplifyframework.storage.s3.operation.f_2(23, context, materialPath));
            return;
        }

        boolean installOnMinecraft = material.isAddon() || material.isWorld() || material.usesCustomInstall() || material.isTemplate();

        // Addons, worlds, templates and skin packs are copied to the work path named by the
        // material's file name. Share-only materials then open the share chooser through ShareTask
        // mode 0, and all others post d0_2 with the material.
        if (installOnMinecraft || material.isSkinPack()) {
            Path minecraftPath = StoragePaths.getMinecraftWorkPath(material.getFileName());
            AddonPaths.copyFile(materialPath, minecraftPath);

            if (material.isShareOnly()) {
                MainThreadRunner.post(new ShareTask(context, minecraftPath, 0));
            } else {
                MainThreadRunner.post(new d0_2(12, context, minecraftPath, material));
            }
            return;
        }

        // A single skin becomes a one-work list. Its model is "alex" when slim and "steve"
        // otherwise, and its file goes into skinsPack. The list is then built into an archive, and
        // nothing is posted when the archive path is null.
        if (material.isSkin()) {
            CAUserWork work = new CAUserWork();
            work.title = material.getTitle();
            if (material.isSlim) {
                work.skinModelID = "alex";
            } else {
                work.skinModelID = "steve";
            }
            work.skinsPack.add(materialPath.toString());

            try {
                ArrayList<CAUserWork> userWorks = new ArrayList<>(Collections.singletonList(work));

                Path packToShare = PackExporter.buildSkinPackArchive(userWorks, work.title);

                if (packToShare != null) {
                    MainThreadRunner.post(new com.amplifyframework.core.a_2(context, packToShare));
                }
            } catch (Exception e) {
                e.printStackTrace();
                aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            }
            return;
        }

        // Reached by materials no route handles; for example, a texture pack that is not also a
        // world, addon, template, skin pack or skin gets its mission update but no install.
        aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
    }


    /**
     * Offers plain text through an ACTION_SEND chooser with no title. Any exception, such as
     * having no activity to start, is caught and printed.
     */
    public static void shareText(Context context, String text) {
        try {
            Intent ptext = new Intent();
            ptext.setAction(Intent.ACTION_SEND);
            ptext.putExtra(Intent.EXTRA_TEXT, text);
            ptext.setType("text/plain");
            context.startActivity(Intent.createChooser(ptext, null));
        } catch (Exception e) {
            e.printStackTrace();
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
    }


    /**
     * The file is exposed through the FileProvider authority, with its MIME type taken from the
     * content resolver for that URI, and sent as EXTRA_STREAM in a chooser. getUriForFile throws
     * IllegalArgumentException for files outside the provider's configured paths, and that
     * exception is caught below.
     */
    public static void shareFile(Context context, Path path) {
        try {
            File file = path.toFile();
            Uri contentUri = FileProvider.getUriForFile(context, "com.lanratix.craftmods.fileprovider", file);
            String type = context.getContentResolver().getType(contentUri);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.setType(type);
            context.startActivity(Intent.createChooser(shareIntent, null));
        } catch (Exception e) {
            e.printStackTrace();
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
    }


    /**
     * Opens the file directly with ACTION_VIEW. FLAG_GRANT_READ_URI_PERMISSION lets the receiving
     * app read the content URI, and FLAG_ACTIVITY_NEW_TASK allows starting from a context that is
     * not an activity. setFlags replaces any earlier flags.
     */
    public static void viewFile(Context context, Path path) {
        try {
            File file = path.toFile();
            Uri contentUri = FileProvider.getUriForFile(context, "com.lanratix.craftmods.fileprovider", file);
            String type = context.getContentResolver().getType(contentUri);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_VIEW);
            shareIntent.setDataAndType(contentUri, type);
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
    }
}
