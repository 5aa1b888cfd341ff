/*
 * Mutable holder for two public int values, x and y.
 */
package app.data2;

public final class IntPair {
    public int x;
    public int y;

    public IntPair(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
