package com.lanratix.craftmods.network.http;

import com.lanratix.craftmods.serializable.CACommunityUser;

public final class CACommunityServerUserNoOpCallback implements CACommunityServer.UserCallback {
    @Override
    public final void onError(Exception err) {
    }

    @Override
    public final void onSuccess(CACommunityUser user) {
    }
}
