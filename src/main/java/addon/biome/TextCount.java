/*
 * Plain mutable pair of a text and its integer count.
 */
package addon.biome;

/**
 * 文本及其计数
 */
public final class TextCount {
    public String text;
    public int count;
}
