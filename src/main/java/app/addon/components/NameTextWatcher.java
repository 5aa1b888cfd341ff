/*
 * Reacts to typing in a NameAnnotation by reading its whole current text and handing it to
 * updateRecipeResultTitles on the list that holds the annotation's card. The before and after
 * callbacks do nothing.
 */
package app.addon.components;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

public final class NameTextWatcher implements TextWatcher {
    public final NameAnnotation component;

    public NameTextWatcher(NameAnnotation component) {
        this.component = component;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    // 根据输入法对 EditText 累计的文本变化, 随之更改图片名称
    // 如为合成表, 则更新 "result" 图片组件的字符串
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String nameString = component.editText.getText().toString();
        // 向上获取所在的列表视图
        ViewParent annotationCardView = component.getParent();
        if (null != annotationCardView && annotationCardView instanceof ViewGroup) {
            ViewParent annotationListView = annotationCardView.getParent();
            if (null != annotationListView && annotationListView instanceof LinearLayout) {
                // 尝试更新 result 事件
                component.updateRecipeResultTitles((LinearLayout) annotationListView, nameString);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }
}
