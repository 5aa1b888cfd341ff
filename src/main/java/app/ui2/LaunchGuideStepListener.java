/*
 * Tracks the launch guide's current page and, when step 2 is reached, either closes the guide for
 * users with a subscription or schedules a two-second delayed task and starts the weekly purchase
 * flow.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CALaunchGuideActivity;
import com.lanratix.craftmods.iap.CAIAPManager;
import util.MainThreadRunner;
import guide.GuidePager;

final public class LaunchGuideStepListener implements GuidePager.StepListener
{
	public final CALaunchGuideActivity activity;

	public LaunchGuideStepListener(CALaunchGuideActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void onStepChanged(int step)
	{
		CALaunchGuideActivity a = activity;
		// Stored before the step check, so currentPage follows every step change, not only step 2.
		a.currentPage = step;

		if (step == 2)
		{
			CAIAPManager iapManager = CAIAPManager.instance;
			if (CAIAPManager.hasSubscription())
			{
				a.finishWithResult(false);
			}
			else
			{
				MainThreadRunner.postSeconds(new androidx.activity.e_2(this, 26), 2.0F);
				iapManager.purchase(CAIAPManager.ProductId.Weekly, a);
			}
		}
	}

	@Override
	public final void onLoadStarted()
	{
	}

	@Override
	public final void onLoadFinished()
	{
	}
}
