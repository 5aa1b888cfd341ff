/*
 * Handles screen actions for CAMelonActivity: finish closes the activity, and onSearch opens
 * CASearchActivity, limited to the currently selected category when one is available.
 */
package app.melon.category;

import android.content.Intent;

import com.lanratix.craftmods.activity.CASearchActivity;
import com.lanratix.craftmods.meloneditor.activity.categoractivity.CAMelonActivity;
import com.lanratix.craftmods.network.http.CASearchServer;

import app.ui2.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

import navigation.Callbacks.ActivityActions;

public final class MelonCategoryListener implements ActivityActions {

    public final CAMelonActivity activity;

    public MelonCategoryListener(CAMelonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void finish() {
        final CAMelonActivity activity = this.activity;
        activity.finish();
    }

    @Override
    public final void onSearch() {
        final CAMelonActivity activity = this.activity;
        final Intent intent = BaseActivity.createIntent(activity, CASearchActivity.class, null, true);
        ArrayList itemViewModels = activity.categories;

        // Extras are added only when the category list exists and selectedIndex is below its size;
        // otherwise a plain search screen opens.
        if (itemViewModels != null && activity.selectedIndex < itemViewModels.size()) {
            CASearchServer.CASearchType itemViewModels1 = CASearchServer.CASearchType.CASearchTypeCategory;
            // The selected category object must implement Serializable, or this cast throws
            // ClassCastException.
            Serializable itemViewModels2 = (Serializable) activity.categories.get(activity.selectedIndex);

            intent.putExtra("search_type_activity", itemViewModels1);
            intent.putExtra("search_category_model", itemViewModels2);
        }

        activity.startActivity(intent);
    }
}
