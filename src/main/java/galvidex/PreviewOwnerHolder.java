/*
 * Holds a final reference to the GalviDexView it was created for.
 */
package galvidex;

import androidx.annotation.NonNull;

public final class PreviewOwnerHolder {
    public final GalviDexView owner;

    public PreviewOwnerHolder(@NonNull GalviDexView owner) {
        this.owner = owner;
    }
}
