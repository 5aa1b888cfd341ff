/*
 * Takes the result of a rooms request and, on success or failure, shows it on the owning view,
 * hides the progress indicator and ends the list's loading state.
 */
package app.chatrooms;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatRoom;

import app.data2.IntPair;

import app.ui2.BaseActivity;

public final class RoomsRequestCallback implements CACommunityServer.ChatRoomsCallback {

	public final ChatRoomsView owner;

	public final IntPair page;

	public final boolean append;

	public RoomsRequestCallback(ChatRoomsView owner, IntPair page, boolean append) {
		this.owner = owner;
		this.page = page;
		this.append = append;
	}

	@Override
	public final void onFailure(Exception error) {
		// Passing null leads to the error state only when no rooms remain; with append set, a
		// failed load-more keeps the rooms already shown.
		owner.showRooms(null, append);
		BaseActivity activity = (BaseActivity) owner.getContext();
		activity.hideProgress();
		owner.recyclerView.finishLoading();
	}

	@Override
	public final void onChatRooms(CAChatRoom[] rooms) {
		owner.showRooms(rooms, append);
		BaseActivity activity = (BaseActivity) owner.getContext();
		activity.hideProgress();
		owner.recyclerView.finishLoading();
	}
}
