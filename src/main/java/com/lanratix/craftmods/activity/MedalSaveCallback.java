/*
 * Callback for the medal update sent when the achievement screen finishes; ignores success and
 * failure.
 */
package com.lanratix.craftmods.activity;

import com.lanratix.craftmods.network.http.CACommunityServer;

public final class MedalSaveCallback implements CACommunityServer.CommunityCallback {
    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final void onSuccess() {
    }
}
