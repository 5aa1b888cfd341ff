package handler;

import app.adapter.CommunityWorkAdapter;
import app.ui3.ActionSheet;

import com.lanratix.craftmods.activity.CAAddonModelActivity;

/**
 * A listener that keeps its owner: the community list a work card was tapped in (BannerClickAction reads
 * it), or, as an action of a sheet, what the chosen action does (kind 2: a new add-on from the chosen model).
 */
public final class IndexedHandler implements ActionSheet.OnItemSelectListener, CommunityWorkAdapter.CommunityWorkClickListener {
    public final Object target;
    public final int kind;

    public IndexedHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(int index) {
        switch (kind) {
            case 2: {
                CAAddonModelActivity activity = (CAAddonModelActivity) target;
                activity.openCreateAddon(activity.createAddonWork(true));
                return;
            }
            default:
                return;
        }
    }
}
