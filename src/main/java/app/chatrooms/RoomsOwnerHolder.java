/*
 * Holds the rooms view that is set as the adapter's click listener.
 */
package app.chatrooms;

public final class RoomsOwnerHolder {
  
  public final ChatRoomsView owner;

  public RoomsOwnerHolder(ChatRoomsView owner) {
    this.owner = owner;
  }
}
