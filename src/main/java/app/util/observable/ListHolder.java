/*
 * Holds no fields; its constructor only creates an ArrayList without keeping it.
 */
package app.util.observable;

import java.util.ArrayList;

public class ListHolder {
    public ListHolder() {
        new ArrayList<>();
    }
}
