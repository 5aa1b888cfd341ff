/*
 * Forwards a tap to CAGalvoNexBottomView.onButtonClick, passing the bottom view and the action
 * index fixed at construction. Several buttons can share this class, each with its own index.
 */
package community.preview;

import android.view.View;

import com.lanratix.craftmods.community.activity.workpreviewactivity.bottomview.CAGalvoNexBottomView;

public final class BottomViewClickListener implements View.OnClickListener {

    public final CAGalvoNexBottomView bottomView;

    public final int actionIndex;

    public BottomViewClickListener(CAGalvoNexBottomView bottomView, int actionIndex) {
        this.bottomView = bottomView;
        this.actionIndex = actionIndex;
    }

    @Override
    public final void onClick(View view) {
        CAGalvoNexBottomView.onButtonClick(bottomView, actionIndex);
    }
}
