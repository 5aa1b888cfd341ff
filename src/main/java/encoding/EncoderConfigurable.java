/*
 * Implemented by types that register their encoders on a given registry.
 */
package encoding;

public interface EncoderConfigurable {
  void configure(EncoderRegistry<?> registry);
}
