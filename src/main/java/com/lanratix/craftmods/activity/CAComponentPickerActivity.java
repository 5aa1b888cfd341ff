/*
 * Shows a full-screen grid of choices taken from the behavior data in the launch extras, lets the
 * user toggle entries, and returns the chosen list through a listener that EditorTargets holds by
 * weak reference. isLoginActivity checks the extras and seeds selectedItems from the current
 * labels. onCreate then builds a status-bar strip, a title bar with close and done icons, and the
 * grid below it. Both icons end in finishWithResult, which sets the result code and, only on done,
 * passes selectedItems to the pending listener before closing.
 */
package com.lanratix.craftmods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StringListAdapter2;
import app.ui2.BaseActivity;
import util.DisplayUtils;
import util.EditorTargets;
import app.decoration.GridSpacingDecoration;
import app.entity.definition.EntityRegistry;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CAComponentPickerActivity extends BaseActivity {
    public static final int RESULT_CANCELED = 0;

    public EntityRegistry pickerData;

    /**
     * Working copy of the chosen labels, filled in isLoginActivity and handed to the listener on
     * done; it is a new list, so changes to it leave pickerData.attributes.labels as it was.
     */
    public ArrayList<String> selectedItems;

    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();

        pickerData = intentExtra.behaviorData;

        // Returns false when any of the three levels is null, before selectedItems is created.
        if (pickerData == null || pickerData.attributes == null || pickerData.attributes.entries == null) {
            return false;
        } else {
            selectedItems = new ArrayList<String>();
            selectedItems.addAll(pickerData.attributes.labels);
            return true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds no views when initialized is false; the code below reads pickerData.attributes
        // entries, labels and tags with no null checks of its own.
        if (!this.initialized) {
            return;
        }

        // 根容器
        rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.dress_up_model_bg_color));
        setContentView(rootLayout);

        // 模拟状态栏
        RelativeLayout simulateFrame = new RelativeLayout(this);
        simulateFrame.setId(R.id.home_statebar_id);
        simulateFrame.setBackgroundColor(getColor(R.color.bg_nav));
        // Full width, and 20dp tall on tablets or 35dp otherwise; rule 10 is ALIGN_PARENT_TOP,
        // which pins the strip to the top.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-1,
                DisplayUtils.dpToPx(DisplayUtils.isTablet(this) ? 20.0F : 35.0F));
        param.addRule(10);
        rootLayout.addView(simulateFrame, param);

        // 标题
        RelativeLayout titleLayout = new RelativeLayout(this);
        titleLayout.setId(R.id.component_picker_title_id);
        titleLayout.setBackgroundColor(getColor(R.color.bg_nav));
        param = new RelativeLayout.LayoutParams(-1, DisplayUtils.isTablet(this)
                ? DisplayUtils.dpToPx(44.0F) : DisplayUtils.scaleSize(127));
        // Rule 3 is BELOW, which stacks the title bar under the strip by its id, so the ids set on
        // these views are needed.
        param.addRule(3, R.id.home_statebar_id);
        rootLayout.addView(titleLayout, param);

        // 取消按钮
        ImageView backView = new ImageView(this);
        param = new RelativeLayout.LayoutParams(-2, -2);
        s0_2.p(29, param, DisplayUtils.scaleSize(29), DisplayUtils.scaleSize(29), 0, 9);
        backView.setImageResource(R.mipmap.system_icon_close_24);
        titleLayout.addView(backView, param);
        // Closing counts as a cancel, so no listener is called.
        backView.setOnClickListener((v) -> finishWithResult(false));

        // 标题文本
        TextView titleText = new TextView(this);
        titleText.setText(pickerData.attributes.tags);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                s0_2.b(CATypefaceUtils.Font.SafFix, titleText, 49));
        titleText.setTextColor(getColor(R.color.text_w1));
        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(-2, -2);
        pa.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(titleText, pa);

        // 完成按钮
        ImageView doneView = new ImageView(this);
        param = new RelativeLayout.LayoutParams(-2, -2);
        s0_2.p(29, param, 0, DisplayUtils.scaleSize(29), DisplayUtils.scaleSize(29), 11);
        doneView.setImageResource(R.mipmap.system_icon_done_24);
        titleLayout.addView(doneView, param);
        doneView.setOnClickListener((v) -> finishWithResult(true));

        // 列表
        RecyclerView pickerList = new RecyclerView(this, null);
        pickerList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(-1, -1);
        // Sits below the title bar and fills the rest of the screen.
        pm.addRule(3, R.id.component_picker_title_id);
        pickerList.setLayoutParams(pm);
        // Large screen in landscape gives 4 columns, large screen in portrait 3, anything else 2;
        // the same count goes to the spacing decoration so the gaps match the columns.
        int spanCount = DisplayUtils.isLargeScreen(this)
                ? (DisplayUtils.isLandscape(this) ? 4 : 3) : 2;
        pickerList.setLayoutManager(new GridLayoutManager(this, spanCount));
        pickerList.setItemAnimator(new DefaultItemAnimator());
        StringListAdapter2 adapter = new StringListAdapter2(pickerData.attributes.entries);
        // The adapter gets the original labels list, not the selectedItems copy.
        adapter.selectedItems = pickerData.attributes.labels;
        pickerList.setAdapter(adapter);
        // a picked item toggles in selectedItems (see PickerClickListener)
        adapter.listener = new com.applovin.exoplayer2.a.p_2(this, 3);
        pickerList.addItemDecoration(new GridSpacingDecoration(spanCount, DisplayUtils.dpToPx(10.0F), true));
        rootLayout.addView(pickerList);
    }

    public final void finishWithResult(boolean updateResult) {
        Intent resultIntent = BaseActivity.createExtraIntent(null);
        // RESULT_OK is -1 and RESULT_CANCELED is 0; the intent from createExtraIntent is attached
        // in both cases.
        setResult(updateResult ? RESULT_OK : RESULT_CANCELED, resultIntent);

        if (updateResult) {
            EditorTargets editorTargets = EditorTargets.instance;
            Reference<?> pendingRef = editorTargets.listenerRef;
            PickListener target = pendingRef == null ? null : (PickListener) pendingRef.get();
            // The pending listener is read and then replaced by an empty reference, so one done
            // press reaches it at most once; a cancel leaves the reference in place.
            editorTargets.listenerRef = new WeakReference<>(null);

            // If the listener has already been collected, the selection is dropped without notice.
            if (target != null) {
                target.onPicked(selectedItems);
            }
        }

        finish();
    }

    /**
     * Callback reached through EditorTargets.listenerRef; onPicked receives selectedItems when
     * done is pressed and the referent is still alive.
     */
    public interface PickListener {
        void onPicked(ArrayList items);
    }
}
