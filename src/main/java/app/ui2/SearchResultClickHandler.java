/*
 * Opens the preview screen for a tapped search result, building the intent extra from either a
 * material model or a community work. Any other item type is ignored.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CASearchActivity;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import app.adapter.SuggestionAdapter;
import app.adapter.MixedItemAdapter;

public final class SearchResultClickHandler implements SuggestionAdapter.SuggestionListener, MixedItemAdapter.ItemClickListener {
    public final CASearchActivity activity;

    public SearchResultClickHandler(CASearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(Object obj) {
        if (obj instanceof CAMaterialModel) {
            // Both branches open the same preview screen; only the source of the extra differs.
            this.activity.startActivity(BaseActivity.createIntent(this.activity, CAGalvoNexActivity.class, ((CAMaterialModel) obj).createIntentExtra(), true));
        } else if (obj instanceof CACommunityWork) {
            this.activity.startActivity(BaseActivity.createIntent(this.activity, CAGalvoNexActivity.class, ((CACommunityWork) obj).createIntentExtra(), true));
        }
    }
}
