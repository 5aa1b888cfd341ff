/*
 * Routes one click to one of several actions chosen by an integer kind, using two untyped slots
 * whose meaning depends on that kind. Kind 0 opens a work preview for a banner's material, 1
 * switches the main screen to its explore page, 2 opens a chat search result and closes the search
 * panel, 3 starts a chat room, 4 shares text, 5 runs a wrapped listener and dismisses a dialog,
 * and any other value opens a user screen. The casts in onClick must match what the creator
 * stored, or a ClassCastException is thrown at click time.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.chateditor.activity.CASearchChatMessagesActivity;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchMessageItem;
import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchBaseResult;
import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchHistoryResult;
import com.lanratix.craftmods.serializable.CABannerModel;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import java.io.Serializable;

import addon.paths.ShareUtils;
import app.chat.room.ChatRoomManager;
import app.chatrooms.RoomsOwnerHolder;
import app.download.TemplateRegistry;
import app.ui.chatsearch.ChatSearchView;
import app.ui.chatsearch.SearchResultListener;
import app.ui2.BaseActivity;
import app.ui3.AlertDialogBuilder;
import app.ui3.CommunityWorkView;
import app.ui3.WorkCardBase;
import chatsearch.ui.SearchResultAdapter;
import ui.chat.ChatRoomAdapter;
import ui.search.ResultAdapterListener;
import ui.search.SearchResultView;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value outside 0 to 5 falls to the default branch.
     */
    public final int kind;

    public final Object data;
    /**
     * Despite its name, this slot holds a Context only for some kinds; for others it holds an
     * adapter, a search result, a room or a listener.
     */
    public final Object context;


    public ClickHandler(int kind, Object data, Object context) {
        this.kind = kind;
        this.data = data;
        this.context = context;
    }

    /**
     * Sets the same fields as the other constructor, with the arguments in a different order and
     * data typed as Serializable.
     */
    public ClickHandler(Object context, Serializable data, int kind) {
        this.kind = kind;
        this.context = context;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0: {
                CABannerModel banner = (CABannerModel) this.data;
                Context context = (Context) this.context;

                // The banner ID is looked up as a material ID in the shared registry; when no
                // material is found the click does nothing.
                CAMaterialModel material = TemplateRegistry.materialRegistry.findMaterial(banner.bannerID);
                if (material != null) {
                    BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAGalvoNexActivity.class, material.createIntentExtra(), true));

                }
                break;
            }
            case 1: {
                HomeCollectionAdapter adapter = (HomeCollectionAdapter) this.context;
                CABannerModel model = (CABannerModel) this.data;

                // Only a CAMainActivity host is handled; any other context makes the click a
                // no-op. The explore icon is marked selected before the page is shown so the
                // bottom bar matches the page.
                if (adapter.context instanceof CAMainActivity) {
                    CAMainActivity mainActivity = (CAMainActivity) adapter.context;
                    mainActivity.updateBottomButtonColorWhenSelected(mainActivity.findViewById(R.id.home_bottombar_icon_explore_id));

                    mainActivity.showExplorePage(null, model.bannerID);
                }
                break;
            }
            case 2: {
                // Here data holds the adapter and context holds the clicked result.
                SearchResultAdapter adapter = (SearchResultAdapter) this.data;
                CAChatSearchBaseResult position = (CAChatSearchBaseResult) this.context;

                ResultAdapterListener clickListener = adapter.listener;
                // Without a listener the branch ends early, and the search panel below is not
                // closed.
                if (clickListener == null) {
                    break;
                }

                SearchResultView view = clickListener.owner;
                // A result with no room opens nothing, but the search panel is still closed below.
                if (position != null && position.getRoom() != null) {
                    if (position instanceof CAChatSearchHistoryResult) {
                        final CAChatSearchHistoryResult item = (CAChatSearchHistoryResult) position;
                        if (view.getContext() instanceof BaseActivity) {
                            // A history result with exactly one message jumps straight to it: the
                            // room and message are set on the shared ChatRoomManager before the
                            // CreateChat broadcast goes out. With zero or several messages the
                            // message list screen opens instead, given the result and the
                            // lower-cased search text.
                            if (1 == item.messages.size()) {
                                BaseActivity activity = (BaseActivity) view.getContext();
                                ChatRoomManager manager = ChatRoomManager.INSTANCE;
                                CAChatRoom room = item.getRoom();
                                CAChatSearchMessageItem message = item.messages.get(0);
                                manager.currentRoom = room;
                                manager.searchItem = message;
                                CABroadcast.sendBroadcast(CABroadcast.Action.CreateChat, null);
                            } else {
                                BaseActivity activity = (BaseActivity) view.getContext();
                                Intent intent = BaseActivity.createIntent(activity, CASearchChatMessagesActivity.class, null, false);
                                intent.putExtra("chatroom_search_result", item);
                                intent.putExtra("chatroom_search_text", view.searchText.toLowerCase());
                                activity.startActivity(intent);
                            }
                        }
                    } else if (view.getContext() instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) view.getContext();
                        ChatRoomManager.INSTANCE.startChatRoom(position.getRoom());
                    }
                }

                // Reached after every branch above, including when no room was opened, so a click
                // on a result ends searching and hides the panel whenever a panel is attached.
                SearchResultListener clickListener2 = view.searchPanel;
                if (clickListener2 != null) {
                    ChatSearchView msg = clickListener2.owner;
                    msg.searchInput.setSearching(false);
                    msg.hideSearch();
                }
                break;
            }
            case 3: {
                ChatRoomAdapter adapter = (ChatRoomAdapter) this.data;
                CAChatRoom room = (CAChatRoom) this.context;

                // data holds the room adapter and context the clicked room; with no listener
                // nothing happens.
                RoomsOwnerHolder clickListener = adapter.clickListener;
                if (clickListener == null) {
                    break;
                }

                View view = clickListener.owner;
                // This cast throws if the owner view is not inside a BaseActivity, before the room
                // is started.
                BaseActivity activity = (BaseActivity) view.getContext();
                ChatRoomManager.INSTANCE.startChatRoom(room);
                break;
            }
            case 4:
                //noinspection DataFlowIssue
                ShareUtils.shareText((Context) this.context, (String) this.data);
                break;
            case 5:
                // The wrapped listener runs first, with the view that was clicked, and the dialog
                // is dismissed only after it returns.
                final AlertDialogBuilder builder = (AlertDialogBuilder) this.data;
                final View.OnClickListener clickListener = (View.OnClickListener) this.context;

                //noinspection DataFlowIssue
                clickListener.onClick(v);
                builder.dialog.dismiss();
                break;
            default:
                // Any other kind expects a CommunityWorkView in data and a Context in context, and
                // opens the user screen with the user taken from the card's community item.
                final WorkCardBase card = (CommunityWorkView) this.data;
                final Context context2 = (Context) this.context;

                final Intent intent = BaseActivity.createIntent(context2, CAUserActivity.class, null, false);
                intent.putExtra("community_user_screen", card.community.user);
                BaseActivity.startActivityFromContext(context2, intent);
                break;

        }
    }
}
