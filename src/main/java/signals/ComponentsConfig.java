package signals;

public final class ComponentsConfig {
}
