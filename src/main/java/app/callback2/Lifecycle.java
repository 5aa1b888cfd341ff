/*
 * Declares start, stop and reset operations for an implementor to supply.
 */
package app.callback2;

public interface Lifecycle {
	void start();
	void stop();
	void reset();
}
