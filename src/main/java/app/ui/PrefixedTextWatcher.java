/*
 * Text watcher for CommandInputView's field. While editing is enabled, it forces the text to start
 * with a fixed 11-character prefix. It also mirrors the field into the related command view as
 * "/give @s " plus the field text.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class PrefixedTextWatcher implements TextWatcher {
    public final CommandInputView owner;
    public PrefixedTextWatcher(CommandInputView w){
        this.owner = w;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 可编辑时保证输入内容始终以 skinscraft: 开头
        if(!this.owner.disableEdit){
            // Text shorter than the prefix is reset to the prefix alone with the cursor after it.
            // That setText re-enters this watcher, which then finds the prefix intact.
            if(s.length()<11){
                this.owner.editText.setText("skinscraft:");
                this.owner.editText.setSelection(11);
            }

            // The text now has at least 11 characters, because shorter text was reset just above,
            // so substring(0,11) cannot go out of range.
            String temp = this.owner.editText.getText().toString();
            if(!temp.substring(0,11).equals("skinscraft:")){
                this.owner.editText.setText("skinscraft:");
                this.owner.editText.setSelection(11);
            }
        }

        // 同步更新关联视图中的命令文本
        if(this.owner.relatedCommandView != null){
            // This runs on every change, including the nested calls caused by the resets above, so
            // the mirror ends up showing the final text.
            this.owner.relatedCommandView.editText.setText("/give @s "+this.owner.editText.getText().toString());
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {}
}
