/*
 * Holds one CAMelonActivity reference in a final field, set once by the constructor.
 */
package app.melon.category;

import com.lanratix.craftmods.meloneditor.activity.categoractivity.CAMelonActivity;

public final class MelonActivityHolder {

    public final CAMelonActivity activity;

    public MelonActivityHolder(CAMelonActivity activity) {
        this.activity = activity;
    }
}
