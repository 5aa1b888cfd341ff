package geometry;

// The size of a cube (or model) in texture pixels.
public final class BodySize {
    public final int width;
    public final int height;
    public final int depth;

    public BodySize(int width, int height, int depth) {
        this.width = width;
        this.height = height;
        this.depth = depth;
    }
}
