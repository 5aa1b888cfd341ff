package transport.event;

/**
 * Used to marshall a new T -> U object.
 */
public interface Transformer<T, U> {
  /**
   * Transforms T -> U.
   */
  U apply(T input);
}
