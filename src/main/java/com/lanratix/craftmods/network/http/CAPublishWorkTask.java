/*
 * Builds and sends the publish-work request once a prior community step reports success. The
 * constructor captures the upload parameters and fixes the package flag to false and the credit
 * user id to null. onSuccess assembles a query string from those fields, adding optional
 * parameters only when their values are present. It picks a type name from the work type, appends
 * the folder size of the file, then signs and enqueues the URL. Results reach the stored callback
 * through the capture callback and a result forwarder.
 */
package com.lanratix.craftmods.network.http;

import androidx.activity.b_2;
import androidx.appcompat.widget.s0_2;

import com.lanratix.craftmods.network.http.CACommunityServer.CommunityCallback;
import com.lanratix.craftmods.serializable.CACommunityWork.CACommunityWorkSubType;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWork.CAWorkType;

import java.nio.file.Path;

import app.community.listener.CommunityResultForwarder;

import network.NetworkRequester;

import request.CommunityRequest;

import app.ui2.SyviNexCaptureCallback;

import addon.paths.AddonPaths;

public final class CAPublishWorkTask implements CommunityCallback {
    public final CACommunityServer server;

    public final String thumbnail;

    public final String asset;

    public final String title;

    public final String information;

    public final boolean hd;

    public final boolean slim;

    public final boolean hasPackage;

    public final String creditToUserId;

    public final CACommunityWorkSubType subType;

    public final String refWorkId;

    public final String cover;

    public final String challengeId;

    public final boolean isChallenge;

    public final CAUserWork.CAWorkType workType;

    public final double videoDuration;

    public final String contentAsset;

    public final boolean mapWithSound;

    public final String tags;

    public final Path file;

    public final CommunityCallback callback;

    public final String sourceId;

    public CAPublishWorkTask(
            CACommunityServer server,
            String thumbnail,
            String asset,
            String title,
            String information,
            boolean hd,
            boolean slim,
            CACommunityWorkSubType subType,
            String refWorkId,
            String cover,
            String challengeId,
            boolean isChallenge,
            CAUserWork.CAWorkType workType,
            double soundDuration,
            String contentAsset,
            boolean withSound,
            String tags,
            Path file,
            CommunityCallback callback,
            String sourceId) {
        this.server = server;
        this.thumbnail = thumbnail;
        this.asset = asset;
        this.title = title;
        this.information = information;
        this.hd = hd;
        this.slim = slim;
        // Always false for tasks built here, so this constructor never leads to package=1 or to
        // the "skinpack" type.
        this.hasPackage = false;
        // Fixed to null for every task built by this constructor.
        this.creditToUserId = null;
        this.subType = subType;
        this.refWorkId = refWorkId;
        this.cover = cover;
        this.challengeId = challengeId;
        this.isChallenge = isChallenge;
        this.workType = workType;
        // The soundDuration argument is stored under this name and serves as both sound_duration
        // for sound works and video_duration for the video subtype.
        this.videoDuration = soundDuration;
        this.contentAsset = contentAsset;
        this.mapWithSound = withSound;
        this.tags = tags;
        this.file = file;
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public final void onSuccess() {
        String url = "ca_publish_work?user_id=";
        url = s0_2.e(server, new StringBuilder(url));
        // Thumbnail, asset, cover and content asset go through getLastPathSegment and not
        // NetworkRequester.encode, unlike title, information, refWorkId and challengeId.
        url = b_2.l(url, "&thumbnail=").append(AddonPaths.getLastPathSegment(thumbnail)).toString();
        url = b_2.l(url, "&asset=").toString();
        url += AddonPaths.getLastPathSegment(asset);
        // A null or empty title leaves the title parameter out entirely, rather than sending it
        // with an empty value.
        if (title != null && title.length() > 0) {
            url = s0_2.r(url, "&title=", NetworkRequester.encode(title));
        }
        url = b_2.l(url, "&information=").append(NetworkRequester.encode(information)).toString();
        url = b_2.l(url, "&hd=").append((hd ? 1 : 0)).toString();
        url = b_2.l(url, "&slim=").append((slim ? 1 : 0)).toString();
        url = b_2.l(url, "&package=").append((hasPackage ? 1 : 0)).toString();
        url = b_2.l(url, "&credit_to_user_id=").append(creditToUserId).toString();
        // The enum ordinal is what is sent, so reordering CACommunityWorkSubType constants changes
        // the number the server receives.
        url = b_2.l(url, "&sub_type=").append(subType.ordinal()).toString();
        if (null != refWorkId) {
            url = b_2.l(url, "&ref_work_id=").toString();
            url += NetworkRequester.encode(refWorkId);
        }
        if (null != cover) {
            url = b_2.l(url, "&cover=").toString();
            url += AddonPaths.getLastPathSegment(cover);
        }
        // is_challenge is only sent together with a challenge id, but isChallenge is still passed
        // to the capture callback when challengeId is null.
        if (null != challengeId) {
            url = b_2.l(url, "&challenge_id=").toString();
            url += NetworkRequester.encode(challengeId);
            url = b_2.l(url, "&is_challenge=").append((this.isChallenge ? 1 : 0)).toString();
        }

        // Work types are compared by identity, so a null or unlisted workType falls through to
        // "addon".
        String type;
        if (CAWorkType.CAWorkTypeSkin == workType) {
            type = hasPackage ? "skinpack" : "skin";
        } else if (CAWorkType.CAWorkTypePost == workType) {
            type = "post";
        } else if (CAWorkType.CAWorkTypeSound == workType) {
            type = "sound";
            // The double is appended by string concatenation, e.g. a duration of 12.5 adds
            // "&sound_duration=12.5".
            url = url + "&sound_duration=" + videoDuration;
        } else if (CAWorkType.CAWorkTypeMap == workType) {
            type = "map";
            // content_asset is only added for maps, and only when a content asset is set.
            if (contentAsset != null) {
                url = b_2.l(url, "&content_asset=").toString();
                url += AddonPaths.getLastPathSegment(contentAsset);
            }
        } else {
            type = "addon";
        }
        url = s0_2.r(url, "&type=", type);
        url = b_2.l(url, "&container_sound=").append((mapWithSound ? 1 : 0)).toString();
        if (null != tags) {
            url = s0_2.r(url, "&tags=", tags);
        }
        // This depends on the subtype, not the work type, so a sound work with the video subtype
        // carries the same duration twice.
        if (CACommunityWorkSubType.CACommunityWorkSubTypeVideo == subType) {
            url = url + "&video_duration=" + videoDuration;
        }
        url = b_2.l(url, "&size=").toString();
        // The size is measured from the file when the request is built, not when the task was
        // created.
        var size = AddonPaths.getFolderSize(file);
        url += size;
        // Signing comes after every parameter so signUrl sees the complete query, and anything
        // appended later would fall outside it.
        url = CACommunityServer.signUrl(url);
        CommunityCallback callback = this.callback;
        // The capture callback receives the original callback together with the challenge flag,
        // source id, work type and subtype, and the forwarder wraps the same callback with the
        // argument 4.
        SyviNexCaptureCallback mcCallback = new SyviNexCaptureCallback(callback, isChallenge, sourceId, workType, subType);
        NetworkRequester.instance.enqueue(new CommunityRequest(url, mcCallback, new CommunityResultForwarder(callback, 4)));
    }

    @Override
    public final void onFailure(Exception err) {
        callback.onError(null);
    }
}
