/*
 * Implements the community server callback with empty methods, so a success, or a failure together
 * with its exception, is ignored.
 */
package community.comment.view2;

import com.lanratix.craftmods.network.http.CACommunityServer;

public final class NoOpCommunityCallbackA
    implements CACommunityServer.CommunityCallback
{
    @Override
    public final void onSuccess()
    {
    }

    @Override
    public final void onFailure(Exception exception)
    {
    }
}
