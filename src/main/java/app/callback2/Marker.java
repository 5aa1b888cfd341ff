/*
 * An empty generic interface that declares no methods at all.
 */
package app.callback2;

public interface Marker<T> {
	
}
