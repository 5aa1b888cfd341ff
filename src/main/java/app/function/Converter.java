/*
 * A Function from F to T under its own functional-interface name.
 */
package app.function;

import java.util.function.Function;

@FunctionalInterface
public interface Converter<F, T> extends Function<F, T> {}
