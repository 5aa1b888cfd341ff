package model;

public final class ComponentsConfig {
}
