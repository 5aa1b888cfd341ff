/*
 * Users callback that discards both the loaded user array and any failure exception, for requests
 * whose result the caller does not need.
 */
package com.lanratix.craftmods.network.http;

import com.lanratix.craftmods.network.http.CACommunityServer.UsersCallback;
import com.lanratix.craftmods.serializable.CACommunityUser;

public final class CACommunityServerUsersNoOpCallback implements UsersCallback {
    @Override
    public final void onFailure(Exception err) {
    }

    @Override
    public final void onUsersLoaded(CACommunityUser[] users) {
    }
}
