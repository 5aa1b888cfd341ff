package config;

public final class ComponentsConfig {
}
