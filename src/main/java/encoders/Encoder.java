package encoders;

// Writes values of type T out (registered per type in encoding.EncoderRegistry); nothing here encodes yet.
public interface Encoder<T> {
}
