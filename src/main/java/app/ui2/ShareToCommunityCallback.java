/*
 * Closes the share-to-community screen after a publish attempt: on success it hides the progress,
 * broadcasts PublishFinished, sets result code -1 and finishes; on failure it hides the progress
 * and shows the network error toast while the screen stays open.
 */
package app.ui2;

import android.content.Intent;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAShareToCommunityActivity;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.network.http.CACommunityServer;
import util.DisplayUtils;

final public class ShareToCommunityCallback implements CACommunityServer.CommunityCallback
	{
		public final CAShareToCommunityActivity activity;

		public ShareToCommunityCallback(CAShareToCommunityActivity a)
		{
			this.activity = a;
		}

		@Override
		public void onPublishSuccess()
		{
			CAShareToCommunityActivity a = activity;
			a.hideProgress();

			CABroadcast broadcast = CABroadcast.INSTANCE;
			CABroadcast.Action action = CABroadcast.Action.PublishFinished;
			broadcast.getClass();
			CABroadcast.sendBroadcast(action, null);

			Intent i = BaseActivity.createExtraIntent(null);
			// The result is set before finish so the calling screen receives code -1.
			a.setResult(-1, i);
			a.finish();
		}

		@Override
		public void onFailure(Exception e)
		{
			CAShareToCommunityActivity a = activity;
			a.hideProgress();
			DisplayUtils.showToast(a, a.getString(R.string.network_error_tip));
		}
	}
