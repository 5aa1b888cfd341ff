package geometry;

// A pixel position on a face or grid: row (y) and column (x).
public final class Point2 {
    public int row;
    public int col;

    public Point2(int row, int col) {
        this.row = row;
        this.col = col;
    }
}
