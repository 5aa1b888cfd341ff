/*
 * Implements the community server callback with empty success and failure handlers, so both
 * outcomes are ignored.
 */
package app.notifications;

import com.lanratix.craftmods.network.http.CACommunityServer;

public final class CommunityCallbackAdapter implements CACommunityServer.CommunityCallback {
   @Override
   public final void onFailure(Exception e) {
   }

   @Override
   public final void onSuccess() {
   }
}
