/*
 * Handles taps for banners, chat search results, skin palette tiles and a work menu through one
 * listener, with actionType choosing a branch in onClick. Each branch casts target and payload to
 * its own types. It then opens a screen, hands a chat search hit to the chat room manager, returns
 * a colour to the calling activity, or reports a menu choice. The fields are final, so one
 * instance repeats the same action on every tap.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CASkinColorCategoryActivity;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.meloneditor.activity.categoractivity.CAMelonActivity;
import com.lanratix.craftmods.misc.views.alertview.CAWorkMenuView;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchMessageItem;
import com.lanratix.craftmods.serializable.CABannerModel;

import java.io.Serializable;

import app.chat.room.ChatRoomManager;
import app.chat.search.SearchResultAdapter;
import app.chat.dialog.SearchMessagesActivityRef;
import app.ui2.BaseActivity;
import app.ui3.SelectableTileView;

public final class MenuClickListener implements View.OnClickListener {

    /**
     * Values 0 to 3 choose explicit branches, and any other value reaches the work-menu default
     * branch.
     */
    public final int actionType;
    public final Object target;
    public final Object payload;

    /**
     * The payload must be Serializable here, while the second constructor accepts a tile view.
     */
    public MenuClickListener(Object target, Serializable payload, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                Context context = (Context) target;
                CABannerModel model = (CABannerModel) payload;
                // Outside the main activity the tap does nothing. Inside it, bannerID is passed as
                // the second argument of showExplorePage.
                if (context instanceof CAMainActivity) {
                    CAMainActivity activity = (CAMainActivity) context;
                    activity.updateBottomButtonColorWhenSelected(activity.findViewById(R.id.home_bottombar_icon_explore_id));
                    activity.showExplorePage(null, model.bannerID);
                }
                return;
            }
            case 1: {
                HomeCollectionAdapter adapter = (HomeCollectionAdapter) target;
                CABannerModel model = (CABannerModel) payload;
                Context context = adapter.context;
                Intent intent = BaseActivity.createIntent(context, CAMelonActivity.class, null, false);
                // The melon screen receives the banner ID under melon_category_id.
                intent.putExtra("melon_category_id", model.bannerID);
                BaseActivity.startActivityFromContext(context, intent);
                return;
            }
            case 2: {
                SearchResultAdapter adapter = (SearchResultAdapter) target;
                CAChatSearchMessageItem item = (CAChatSearchMessageItem) payload;
                SearchMessagesActivityRef handler = adapter.listener;
                if (handler != null) {
                    ChatRoomManager manager = ChatRoomManager.INSTANCE;
                    // The broadcast carries no extra data. So the room from the search result and
                    // the tapped item are stored on the shared manager before CreateChat is sent.
                    manager.currentRoom = handler.activity.searchResult.getRoom();
                    manager.searchItem = item;
                    CABroadcast.Action action = CABroadcast.Action.CreateChat;
                    CABroadcast.sendBroadcast(action, null);
                }
                return;
            }
            case 3: {
                SelectableTileView tile = (SelectableTileView) payload;
                Context context = (Context) target;
                if (context instanceof CASkinColorCategoryActivity) {
                    CASkinColorCategoryActivity activity = (CASkinColorCategoryActivity) context;
                    String color = tile.label;
                    // Returns RESULT_OK (-1) to the caller. The colour extra is added only when
                    // the tile has a label, so a null label returns OK with no colour.
                    Intent intent = BaseActivity.createExtraIntent(null);
                    if (color != null) {
                        intent.putExtra("color_from_skin_palette", color);
                    }
                    activity.setResult(-1, intent);
                    activity.finish();
                }
                return;
            }
            default: {
                CAWorkMenuView menuView = (CAWorkMenuView) target;
                CAWorkMenuView.CAWorkMenuType type = (CAWorkMenuView.CAWorkMenuType) payload;
                CAWorkMenuView.OnItemSelectedListener listener = menuView.listener;
                if (listener != null) {
                    // The choice and the menu's comment go to the listener if one is set. The menu
                    // is dismissed either way.
                    listener.onItemSelected(type, menuView.comment);
                }
                menuView.dismiss();
                return;
            }
        }
    }

    /**
     * Fixes actionType to 3, the palette tile branch.
     */
    public MenuClickListener(SelectableTileView payload, Context target) {
        this.actionType = 3;
        this.payload = payload;
        this.target = target;
    }

}
