/*
 * Command input field shown with the command tip text and with editing turned off.
 */
package app.components;

import android.content.Context;

import com.lanratix.craftmods.R;


public final class CommandInputView extends app.ui.CommandInputView {
  public CommandInputView(Context context) {
    super(context);
    setTipViewResId(R.string.command);
    setDisableEdit(true);
  }
}
