/*
 * A generic marker interface with no members, carrying only its type parameter.
 */
package transport.event;

public interface TypedMarker<T> {}
