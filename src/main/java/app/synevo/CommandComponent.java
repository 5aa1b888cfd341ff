/*
 * Command input labelled with the command string, with editing disabled.
 */
package app.synevo;

import android.content.Context;

import com.lanratix.craftmods.R;

import app.ui.CommandInputView;

public final class CommandComponent extends CommandInputView {

    public CommandComponent(Context context, int type) {
        super(context);
        setTipViewResId(R.string.command);
        setDisableEdit(true);
    }
}
