package app.components;

import android.content.Context;

import com.lanratix.craftmods.R;

import app.ui.EditInputView;

public final class CommandInputView extends EditInputView {
  public CommandInputView(Context context) {
    super(context);
    setTipViewResId(R.string.command);
    setDisableEdit(true);
  }
}
