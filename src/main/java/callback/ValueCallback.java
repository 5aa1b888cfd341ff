package callback;

// Hands over one value once it is known
public interface ValueCallback<T> {
    void onResult(T value);
}
