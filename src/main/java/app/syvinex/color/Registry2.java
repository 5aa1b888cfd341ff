/*
 * Single shared instance holding two untyped lists, entries and pending, both starting empty.
 */
package app.syvinex.color;

import java.util.ArrayList;

public final class Registry2 {
    public static final Registry2 instance = new Registry2();
    public final ArrayList entries = new ArrayList();
    public final ArrayList pending = new ArrayList();
}
