/*
 * Passes a user's loaded community works to setupWorkList on CAUserActivity; on error it only
 * hides the activity's progress indicator.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWork;

final public class UserWorksCallback implements CACommunityServer.WorksListener
{
	public final CAUserActivity activity;

	public UserWorksCallback(CAUserActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void onWorksLoaded(CACommunityWork[] workArray)
	{
		activity.setupWorkList(workArray);
	}

	@Override
	public final void onError(Exception e)
	{
		// The error path calls hideProgress and nothing else on the activity.
		activity.hideProgress();
	}
}
