/*
 * User callback that ignores both the loaded user and any failure, for user requests whose outcome
 * the caller does not handle.
 */
package com.lanratix.craftmods.network.http;

import com.lanratix.craftmods.serializable.CACommunityUser;

public final class CACommunityServerUserNoOpCallback implements CACommunityServer.UserCallback {
    @Override
    public final void onFailure(Exception err) {
    }

    @Override
    public final void onUser(CACommunityUser user) {
    }
}
