/*
 * Mutable holder for a text string and an untyped item list.
 */
package app.data2;

import java.util.ArrayList;

public final class PageData {
    public String text;
    public ArrayList items;

    public PageData() {
    }
}
