/*
 * One click handler shared by several lists, with actionType choosing the behaviour: 0 opens a
 * community message, 1 runs a search for a keyword, 2 opens a collection screen, 3 selects a
 * preview image, and any other value reports an action-sheet choice. In each branch, target and
 * data are cast to the types that branch expects. A caller that passes the wrong pair for its
 * actionType gets a ClassCastException on the click, not at construction.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CAMoreCollectionsActivity;
import com.lanratix.craftmods.activity.CASearchActivity;
import com.lanratix.craftmods.meloneditor.activity.categoractivity.CAMelonActivity;
import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.serializable.CACommunityMessage;

import app.ui2.BaseActivity;
import app.notify.MessageSettings;
import callback.ActionCallback;
import preview.PreviewAdapter;
import ui.imagepicker.ImageAdapterListener;
import ui.imagepicker.ImagePickerView;
import app.preview.PreImagesListener;
import app.ui3.ActionSheet;

import java.io.Serializable;

public final class ItemClickListener implements View.OnClickListener
{
    public final int actionType;
    public final Object target;
    public final Object data;
    public final int position;

    /**
     * Adapter form, with position before data. The second constructor takes data before position,
     * so the argument order must match the constructor used.
     */
    public ItemClickListener(RecyclerView.Adapter adapter, int position, Serializable data, int actionType)
    {
        this.actionType = actionType;
        this.target = adapter;
        this.position = position;
        this.data = data;
    }

    public ItemClickListener(Object target, Object data, int position, int actionType)
    {
        this.actionType = actionType;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        switch (this.actionType)
        {
            // Reaches the message screen through the listener's owner, cast to MessageSettings.
            // With no listener set, the click does nothing.
            case 0:
            {
                CommunityMessageAdapter adapter = (CommunityMessageAdapter) this.target;
                CACommunityMessage message = (CACommunityMessage) this.data;
                CommunityMessageAdapter.OnMessageSelectedListener listener = adapter.listener;
                if (listener != null)
                {
                    MessageSettings owner = (MessageSettings) ((ActionCallback) listener).owner;
                    int stable = MessageSettings.stable;
                    owner.openMessage(message);
                }
                return;
            }
            // Acts on the search activity held in the listener's b field. It hides the keyboard
            // and the suggestion layout, copies the keyword into the input, and then searches.
            case 1:
            {
                StringListAdapter adapter = (StringListAdapter) this.target;
                String keyword = (String) this.data;
                StringListAdapter.StringListListener listener = adapter.listener;
                if (listener != null)
                {
                    CASearchActivity activity = (CASearchActivity) ((com.applovin.exoplayer2.a.w_2) listener).b;
                    activity.hideKeyboard();

                    View historyView = activity.suggestLayout;
                    if (historyView != null)
                    {
                        historyView.setVisibility(View.GONE);
                    }

                    activity.searchInput.setText(keyword);
                    // Places the caret after the last character; for "sword" that is index 5.
                    activity.searchInput.setSelection(keyword.length());
                    activity.searchInput.setCursorVisible(false);

                    // With a category set, the search stays inside it; otherwise it covers
                    // everything.
                    if (activity.category == null)
                    {
                        activity.search(keyword);
                    }
                    else
                    {
                        activity.searchCategory(keyword);
                    }
                }
                return;
            }
            // Collections with a flagged material open the melon screen with no extras. Any other
            // collection opens the collections screen at its bind-time position.
            case 2:
            {
                HomeCollectionAdapter adapter = (HomeCollectionAdapter) this.target;
                CACategoryModel model = (CACategoryModel) this.data;
                // the melon mods collection shows flagged materials
                boolean isMelon = model.hasFlaggedMaterial();
                Context context = adapter.context;
                if (isMelon)
                {
                    BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAMelonActivity.class, null, false));
                }
                else
                {
                    Intent intent = BaseActivity.createIntent(context, CAMoreCollectionsActivity.class, null, false);
                    intent.putExtra("categoryIndex", this.position);
                    BaseActivity.startActivityFromContext(context, intent);
                }
                return;
            }
            case 3:
            {
                PreviewAdapter adapter = (PreviewAdapter) this.target;
                String imagePath = (String) this.data;

                // Recorded before the full refresh at the end, so the rebound rows see the new
                // selection.
                adapter.selectedPosition = this.position;

                ImageAdapterListener clickListener = adapter.clickListener;
                if (clickListener != null)
                {
                    ImagePickerView pickerView = clickListener.owner;

                    ImagePickerView.PreImagesViewListener preImagesListener = pickerView.listener;

                    // The preview updates only when the picker has a listener, but the list still
                    // scrolls to the tapped image.
                    if (preImagesListener != null)
                    {
                        ((PreImagesListener) preImagesListener).view.setImagePath(imagePath);
                    }

                    pickerView.imageList.smoothScrollToPosition(this.position);
                }

                // Runs even when no click listener is set, so the selection change is always
                // redrawn.
                adapter.notifyDataSetChanged();
                return;
            }
            // Here target is an ActionSheet and data is its item listener. The sheet closes only
            // when that listener is non-null.
            default:
            {
                ActionSheet actionSheet = (ActionSheet) this.target;
                ActionSheet.OnItemSelectListener listener = (ActionSheet.OnItemSelectListener) this.data;
                if (listener != null)
                {
                    listener.onItemSelected(this.position);
                    actionSheet.dialog.dismiss();
                }
                return;
            }
        }
    }
}
