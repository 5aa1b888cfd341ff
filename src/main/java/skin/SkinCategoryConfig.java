package skin;

public final class SkinCategoryConfig {
}
