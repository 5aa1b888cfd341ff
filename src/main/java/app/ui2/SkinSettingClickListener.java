/*
 * Click listener for the skin settings screen that calls applyAndFinish on its activity for every
 * action code: 0, 1, 2 or any other.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.activity.CASkinSettingActivity;

final public class SkinSettingClickListener implements View.OnClickListener
{
	public final int action;
	public final CASkinSettingActivity activity;

	public SkinSettingClickListener(CASkinSettingActivity a, int action)
	{
		this.action = action;
		this.activity = a;
	}

	@Override
	public final void onClick(View w)
	{
		int action = this.action;
		CASkinSettingActivity a = activity;
		// Example: a listener built with action 7 fails the first three tests and reaches the last
		// branch, which also calls applyAndFinish.
		if (action == 0)
		{
			int DEFAULT_TYPE = CASkinSettingActivity.DEFAULT_TYPE;
			a.applyAndFinish();
		}
		else if (action == 1)
		{
			int DEFAULT_TYPE = CASkinSettingActivity.DEFAULT_TYPE;
			a.applyAndFinish();
		}
		else if (action == 2)
		{
			int DEFAULT_TYPE = CASkinSettingActivity.DEFAULT_TYPE;
			a.applyAndFinish();
		}
		else
		{
			int DEFAULT_TYPE = CASkinSettingActivity.DEFAULT_TYPE;
			a.applyAndFinish();
		}
	}
}
