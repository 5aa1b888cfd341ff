/*
 * Handles the two actions of the empty-state panel for a ChatRoomsView.
 */
package app.chatrooms;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.misc.views.noneView.CANoneView;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.data2.IntPair;
import app.download.TemplateRegistry;

public final class RoomsNoneListener implements CANoneView.NoneViewListener {

	public final ChatRoomsView owner;

	public RoomsNoneListener(ChatRoomsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onAction() {
		// The action does nothing when no host is set.
		if (owner.host != null) {
			((CAMainActivity) owner.host.b).openChatSearch();
		}
	}

	@Override
	public final void onReload() {
		// Reloads the first page without appending, and the indicator type shows progress while no
		// rooms are listed yet.
		owner.loadRooms(CAConstUtils.CAChatRoomsUpdateType.CAChatRoomsUpdateTypeIndicator,
				new IntPair(0, TemplateRegistry.current.config.countOfChatRoomsPerPage), false);
	}
}
