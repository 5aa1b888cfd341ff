package app.community.users3;

// Handed to the user list adapter; keeps a reference to the owning view.
public final class CommunityUsersListener {

    /**
     * The view this listener was created for, set once.
     */
    public final CommunityUsersView view;

    public CommunityUsersListener(CommunityUsersView view) {
        this.view = view;
    }
}
