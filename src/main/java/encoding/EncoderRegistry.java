/*
 * Maps classes to encoders; registerEncoder returns the self-typed registry for chaining.
 */
package encoding;

import encoders.Encoder;

public interface EncoderRegistry<T extends EncoderRegistry<T>> {
  <U> T registerEncoder(Class<U> type, Encoder<? super U> encoder);
}
