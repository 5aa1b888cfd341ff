/*
 * Empty interface declaring no methods, usable as a type tag.
 */
package app.callback;

public interface Marker {
}
