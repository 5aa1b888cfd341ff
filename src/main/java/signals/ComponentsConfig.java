package signals;

import java.util.HashMap;
import java.util.Map;

/** What collecting ad signals gave: the signal of each placement, or the error. */
public final class ComponentsConfig {
    public final Map<String, String> signals = new HashMap<>();
    public String error;
}
