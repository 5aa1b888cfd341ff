/*
 * MultiPickerView variant that always builds with the card style turned on.
 */
package app.ui;

import android.content.Context;

public class CompactPickerView extends MultiPickerView {

    public CompactPickerView(Context _context) {
        super(_context, true);
    }
}
