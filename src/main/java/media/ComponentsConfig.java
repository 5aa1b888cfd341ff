package media;

public final class ComponentsConfig {
}
