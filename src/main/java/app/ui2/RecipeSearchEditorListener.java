/*
 * Runs a case-insensitive name search over the registry's item list when the search field's editor
 * action fires, then rebuilds filteredItems, hides the keyboard and refreshes the list.
 */
package app.ui2;

import android.view.KeyEvent;
import android.widget.TextView;

import app.download.TemplateRegistry;
import com.lanratix.craftmods.activity.CARecipeItemActivity;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import util.DisplayUtils;

import java.util.ArrayList;

final public class RecipeSearchEditorListener implements TextView.OnEditorActionListener
{
	public final CARecipeItemActivity activity;

	public RecipeSearchEditorListener(CARecipeItemActivity a)
	{
		this.activity = a;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		int DEFAULT_FLAG = CARecipeItemActivity.DEFAULT_FLAG;

		CARecipeItemActivity activity = this.activity;
		
		boolean search_ongoing = false;
		// A search runs for action IDs 0, 4 or 6, or for any action whose key event has key code
		// 66; action ID 3 with a null event returns false and leaves the list unchanged.
		if (actionId != 0 && actionId != 4 && actionId != 6
				&& (event == null || event.getKeyCode() != 66))
		{
			search_ongoing = false;
		}
		else
		{
			search_ongoing = true;
		}

		if (search_ongoing)
		{
			ArrayList<CAGameItemModel> data = TemplateRegistry.data.items;
			// Cleared first so the new matches replace the previous results instead of being
			// appended to them.
			activity.filteredItems.clear();
			for (int i = 0; i < data.size(); i++)
			{
				String title = data.get(i).getName();
				String text = activity.searchInput.getText().toString();
				// Example: the query "Sword" matches an item named "Iron sword" because both sides
				// are lowercased.
				if (title.toLowerCase().contains(text.toLowerCase()))
				{
					activity.filteredItems.add(data.get(i));
				}
			}

			DisplayUtils.hideKeyboard(activity.searchView);
			activity.refreshList();
		}
		
		// Returning true tells the TextView the action was handled.
		return search_ongoing;
	}
}
