package shared;

public final class SkinCategoryConfig {
}
