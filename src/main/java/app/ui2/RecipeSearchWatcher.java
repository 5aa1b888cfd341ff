/*
 * On every text change, rebuilds the recipe activity's filtered list from the shared game item
 * list and refreshes the adapter so the shown items follow the query.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanratix.craftmods.activity.CARecipeItemActivity;
import com.lanratix.craftmods.serializable.CAGameItemModel;

import app.download.TemplateRegistry;
import util.DisplayUtils;

import java.util.ArrayList;

public final class RecipeSearchWatcher implements TextWatcher {
    public final CARecipeItemActivity activity;
    
    public RecipeSearchWatcher(final CARecipeItemActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        final ArrayList items = TemplateRegistry.INSTANCE.gameItems;
        // Cleared first so the list holds only the matches for the current text.
        this.activity.filteredItems.clear();
        // Keep the items whose name contains the search text, ignoring case
        for (int i = 0; i < items.size(); ++i) {
            // Compares lowercased names with the lowercased text of the activity's input field,
            // not the callback argument; "Sto" matches a name "stone", and an empty query matches
            // every item because every string contains "".
            if (((CAGameItemModel)items.get(i)).getName().toLowerCase().contains(this.activity.searchInput.getText().toString().toLowerCase())) {
                this.activity.filteredItems.add((CAGameItemModel)items.get(i));
            }
        }
        DisplayUtils.notifyDataChanged(this.activity.itemAdapter);
    }
}
