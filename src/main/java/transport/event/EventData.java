package transport.event;

import com.google.android.datatransport.Priority;
import com.google.auto.value.AutoValue;

/**
 * Wraps together event payload, priority and an optional code.
 *
 * @param <T> The type of the event's payload
 */
@AutoValue
public abstract class EventData<T> {
  /**
   * Returns an optional event code.
   */
  public abstract Integer getCode();

  /** Returns event payload. */
  public abstract T getPayload();

  /**
   * Returns the priority for this event.
   */
  public abstract Priority getPriority();
}
