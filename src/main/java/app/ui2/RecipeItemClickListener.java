/*
 * Click listener for the recipe item screen: action 0 hides the panel with setPanelVisible(false),
 * and any other action refreshes the list.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.activity.CARecipeItemActivity;

final public class RecipeItemClickListener implements View.OnClickListener
	{
		public final int action;
		public final CARecipeItemActivity activity;

		public RecipeItemClickListener(CARecipeItemActivity a, int action)
		{
			this.action = action;
			this.activity = a;
		}

		@Override
		public final void onClick(View w)
		{
			int action = this.action;
			CARecipeItemActivity a = activity;
			// Returns early so the panel-closing click does not also refresh the list.
			if (action == 0)
			{
				int DEFAULT_FLAG = CARecipeItemActivity.DEFAULT_FLAG;
				a.setPanelVisible(false);
				return;
			}

			int DEFAULT_FLAG = CARecipeItemActivity.DEFAULT_FLAG;
			a.refreshList();
		}
	}
