package firebase.auth.user;

// Hears about a user's token being refreshed (with TokenCallback, in CompositeCallback).
public interface TokenRefreshListener {
}
