/*
 * Community callback whose success and failure handlers both do nothing, for calls whose outcome
 * the caller does not need.
 */
package com.lanratix.craftmods.network.http;

import com.lanratix.craftmods.network.http.CACommunityServer.CommunityCallback;

public final class CACommunityServerNoOpCallback implements CommunityCallback {
    @Override
    public final void onFailure(Exception err) {
    }

    @Override
    public final void onSuccess() {
    }
}
