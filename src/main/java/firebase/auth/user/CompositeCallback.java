/*
 * Joins the token-refresh and token-result callback interfaces into one type.
 */
package firebase.auth.user;

public interface CompositeCallback extends TokenRefreshListener, TokenCallback {
}
