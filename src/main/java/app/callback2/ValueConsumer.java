/*
 * A single-method callback that accepts one value of type T.
 */
package app.callback2;

public interface ValueConsumer<T> {
	void accept(T value);
}
