/*
 * Sets up a CommandInputView with the command label and editing disabled.
 */
package app.components.property;

import android.content.Context;

import com.lanratix.craftmods.R;

import app.ui.CommandInputView;

public final class CommandComponent extends CommandInputView {
    public CommandComponent(Context context, int index) {
        super(context);
        setTipViewResId(R.string.command);
        // The field is display-only, so users cannot type into it.
        setDisableEdit(true);
    }
}
