/*
 * An editor card placed in the inherited content container: a titled panel whose lower part is a
 * horizontally scrolling row. The constructor only builds the empty layout and keeps the row in
 * rowLayout. setUserWork then fills the row with one preview per template in the work's template
 * group and also records each preview in models.
 */
package app.ui.editor;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.p_2;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.applovin.exoplayer2.a.w_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.addon.view.AddonBehaviorView;
import app.download.TemplateRegistry;
import app.ui.SkinPreviewView;

import util.DisplayUtils;

public final class EditorTemplatePanel extends AddonBehaviorView {
    public final static int defaultIndex = 0;

    public EditorTemplatePanel(Context context) {
        super(context);

        // Card with a title bar and a horizontally scrolling row of templates
        {
            LinearLayout panel = new LinearLayout(this.context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(this.context.getColor(R.color.bg_card));
            panel.setClipToOutline(true);
            panel.setOutlineProvider(new EditorCardOutlineProvider());
            {
                // The card is fixed at 193dp high; the 40dp title and the 10dp gap leave 143dp for
                // the scrolling row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtils.dpToPx(193));
                layoutParams.leftMargin = (int) DisplayUtils.dpToPx(11);
                layoutParams.rightMargin = (int) DisplayUtils.dpToPx(11);
                layoutParams.topMargin = (int) DisplayUtils.dpToPx(10);
                this.contentContainer.addView(panel, layoutParams);
            }
            {
                TextView title = new TextView(this.context);
                p_2.j(CATypefaceUtils.Font.Baloo2Bold, title, 2, 15, this.context, R.color.text_w1);
                title.setBackgroundColor(this.context.getColor(R.color.bg_card_title));
                title.setGravity(Gravity.CENTER);
                // With centered gravity, the text is centered in the space left after padding, so
                // the 299dp right padding pushes the title toward the left edge.
                title.setPadding((int) DisplayUtils.dpToPx(12), (int) DisplayUtils.dpToPx(8), (int) DisplayUtils.dpToPx(299), (int) DisplayUtils.dpToPx(8));
                title.setText(this.context.getString(R.string.editor));
                {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtils.dpToPx(40));
                    panel.addView(title, layoutParams);
                }
            }
            {
                HorizontalScrollView scrollView = new HorizontalScrollView(this.context);
                // The row shows no overscroll effect and no scrollbar.
                scrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
                scrollView.setHorizontalScrollBarEnabled(false);
                {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.topMargin = (int) DisplayUtils.dpToPx(10);
                    layoutParams.leftMargin = (int) DisplayUtils.dpToPx(10);
                    scrollView.setLayoutParams(layoutParams);
                    panel.addView(scrollView);
                }
                // rowLayout is kept in an inherited field because setUserWork adds previews to it
                // later, so it must exist before that call.
                this.rowLayout = new LinearLayout(this.context);
                this.rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                this.rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                scrollView.addView(this.rowLayout);
            }
        }

    }

    @Override
    public final void saveWork() {
        super.saveWork();
    }

    @Override
    public void setUserWork(CAUserWork work) {
        // The base class receives the work first, even when the work is null.
        super.setUserWork(work);
        // A null work leaves the row unchanged.
        if (work == null) {
            d_2.e();
            return;
        }
        {
            // Each call appends previews without removing earlier ones, so rowLayout and models
            // grow with every call and stay in the same order.
            for (CATemplateModel templateModel : TemplateRegistry.shared.getTemplateGroup(work.templateID).templates) {
                app.ui.SkinPreviewView templatePanel = new app.ui.SkinPreviewView(this.context);
                // Each preview receives the work as well as its own template model.
                templatePanel.setUserWork(work);
                templatePanel.setTemplateModel(templateModel);
                templatePanel.templateListener = new w_2(this, 13);
                this.models.add(templatePanel);
                this.rowLayout.addView(templatePanel);
            }
        }
    }
}
