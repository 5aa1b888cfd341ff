/*
 * An immutable EventData holding a non-null payload and priority, with a code that is always null.
 * Equality is checked against any EventData through its getters, and hashCode and toString are
 * built from the same three values.
 */
package transport.event;

import com.google.android.datatransport.Priority;

public final class AutoEvent<T> extends EventData<T> {
  public final Integer code = null;
  public final T payload;
  public final Priority priority;

  @SuppressWarnings("unchecked")
  public AutoEvent(Object payload, Priority priority) {
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = (T) payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
  }

  @Override
  public final Integer getCode() {
    return code;
  }

  @Override
  public final T getPayload() {
    return payload;
  }

  @Override
  public final Priority getPriority() {
    return priority;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventData) {
      EventData<?> that = (EventData<?>) o;
      return (code == null ? that.getCode() == null : code.equals(that.getCode()))
          && payload.equals(that.getPayload())
          && priority.equals(that.getPriority());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // With the code always null, the first term is 0 ^ 0xf4243, so the hash varies only with
    // payload and priority.
    return (((code == null ? 0 : code.hashCode()) ^ 0xf4243) * 1000003 ^ payload.hashCode()) * 1000003
        ^ priority.hashCode();
  }

  @Override
  public final String toString() {
    return "Event{code=" + code + ", payload=" + payload + ", priority=" + priority + "}";
  }
}
