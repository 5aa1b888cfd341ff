/*
 * Turns pull-to-refresh and load-more requests into page loads for a ChatRoomsView.
 */
package app.chatrooms;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.data2.IntPair;
import app.download.TemplateRegistry;
import refreshlist.RefreshRecyclerView;

public final class RoomsRefreshListener implements RefreshRecyclerView.RefreshListener {

	public final ChatRoomsView owner;

	public RoomsRefreshListener(ChatRoomsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefresh() {
		// Set before loading, so loadRooms does not show the response directly.
		owner.pendingRefresh = true;
		owner.loadRooms(CAConstUtils.CAChatRoomsUpdateType.CAChatRoomsUpdateTypeRefresher,
				new IntPair(0, TemplateRegistry.current.config.countOfChatRoomsPerPage), false);
	}

	@Override
	public final void onLoadMore() {
		// The offset is the current room count: with 20 rooms loaded, it asks for the page that
		// starts at 20 and appends it.
		owner.loadRooms(CAConstUtils.CAChatRoomsUpdateType.CAChatRoomsUpdateTypeRefresher,
				new IntPair(owner.rooms.size(), TemplateRegistry.current.config.countOfChatRoomsPerPage), true);
	}
}
