/*
 * Builds a bottom-sheet action menu: a full-screen dim layer behind a panel anchored to the bottom
 * with rounded top corners. The panel holds a handle, an optional title and one row per
 * CAWorkMenuType, with optional icons. The constructor builds everything, starts the dim fade-in
 * and registers MenuPreDrawListener on the panel and MenuShowListener on the fade. setTitle can be
 * called afterwards to reveal the title. dismiss fades the dim and slides the panel by
 * dismissOffset before removing the view. labelFor maps each type to its localized text, and
 * CAAlertView uses it too.
 */
package com.lanratix.craftmods.misc.views.alertview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.MenuClickListener;
import app.ui.chatsearch.ClickHandler;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import alerts.HandleOutlineProvider;
import alerts.ItemOutlineProvider;
import app.alert.MenuPreDrawListener;
import app.alert.MenuShowListener;
import menu.MenuItemView;

public final class CAWorkMenuView extends RelativeLayout {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Actions a row can stand for; labelFor gives each its text, and Delete is the type drawn in
     * orange in both menus.
     */
    public enum CAWorkMenuType {
        CAWorkMenuTypeCancel,
        CAWorkMenuTypeDelete,
        CAWorkMenuTypeOk,
        CAWorkMenuTypeReport,
        CAWorkMenuTypeCopy,
        CAWorkMenuTypeNotWorking,
        CAWorkMenuTypePlagiarism,
        CAWorkMenuTypeAbusive,
        CAWorkMenuTypeSpam
    }

    /**
     * Callback for a chosen row that receives the row's type together with a CACommunityComment.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(CAWorkMenuType menuType, final CACommunityComment comment);
    }

    public CAWorkMenuView.OnItemSelectedListener listener;
    public View dimView;
    public LinearLayout menuLayout;
    public View handleView;
    /**
     * Rows in display order; the first entry's row gets the larger top gap and is kept in
     * firstItemView.
     */
    public final List<CAWorkMenuType> menuTypes;
    public final boolean showIcons;
    public TextView titleView;
    /**
     * Row of the first menu type, or null when menuTypes is empty; setTitle changes its top
     * margin.
     */
    public MenuItemView firstItemView;
    public CACommunityComment comment;
    public boolean isDismissing;
    /**
     * Pixels that dismiss slides the panel down; it stays 0, meaning no slide, unless it is
     * assigned elsewhere.
     */
    public int dismissOffset;
    public boolean isActive;


    public CAWorkMenuView(Context context, ArrayList menuTypes, boolean showIcons) {
        super(context);
        this.showIcons = showIcons;
        this.menuTypes = menuTypes;
        this.dimView = new View(this.getContext());
        this.dimView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -1));
        this.addView(this.dimView, (ViewGroup.LayoutParams) this.dimView.getLayoutParams());
        // Taps on the overlay itself, outside the panel, go to ClickHandler with argument 8.
        this.setOnClickListener(new ClickHandler(this, 8));

        this.menuLayout = new LinearLayout(this.getContext());
        this.menuLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2));
        ((RelativeLayout.LayoutParams) this.menuLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.menuLayout.setOrientation(LinearLayout.VERTICAL);
        this.menuLayout.setBackgroundColor(this.getContext().getColor(R.color.bg_card));
        this.menuLayout.setClipToOutline(true);
        // The plain color set above is replaced by a MaterialShapeDrawable in the same card color
        // with 10dp top corners. Only the top edge is rounded, and the outline clip follows that
        // shape.
        ShapeAppearanceModel.Builder shapeModelBuilder = new ShapeAppearanceModel.Builder();
        shapeModelBuilder.setTopLeftCornerSize(DisplayUtils.dpToPx(10));
        shapeModelBuilder.setTopRightCornerSize(DisplayUtils.dpToPx(10));
        ShapeAppearanceModel shapeModel = shapeModelBuilder.build();
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeModel);
        shapeDrawable.setFillColor(ColorStateList.valueOf(this.getContext().getColor(R.color.bg_card)));
        this.menuLayout.setBackground(shapeDrawable);
        this.addView(this.menuLayout);
        //handle
        this.handleView = new View(this.getContext());
        this.handleView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(36), DisplayUtils.dpToPx(4)));
        ((LinearLayout.LayoutParams) handleView.getLayoutParams()).topMargin = DisplayUtils.dpToPx(11);
        ((LinearLayout.LayoutParams) handleView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        this.handleView.setBackgroundColor(this.getContext().getColor(R.color.text_b4));
        this.handleView.setClipToOutline(true);
        this.handleView.setOutlineProvider(new HandleOutlineProvider());
        this.menuLayout.addView(this.handleView);
        //title textview
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleParams.topMargin = DisplayUtils.dpToPx(11);
        titleParams.bottomMargin = DisplayUtils.dpToPx(10);
        titleParams.leftMargin = DisplayUtils.dpToPx(10);
        titleParams.rightMargin = DisplayUtils.dpToPx(10);
        this.titleView = new TextView(this.getContext());
        this.titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        this.titleView.setMaxLines(3);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        this.titleView.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Stays hidden until setTitle gets non-empty text; a GONE child adds neither height nor
        // margins.
        this.titleView.setVisibility(View.GONE);

        this.menuLayout.addView(this.titleView, titleParams);
        //menus
        for (final CAWorkMenuType menuType : (List<CAWorkMenuType>) this.menuTypes) {
            MenuItemView itemView = new MenuItemView(this.getContext());
            itemView.setBackgroundColor(this.getContext().getColor(R.color.bg_card_item));
            itemView.setClipToOutline(true);
            itemView.setOutlineProvider(new ItemOutlineProvider());
            itemView.setText(CAWorkMenuView.labelFor(menuType));
            // Icons are set only when showIcons is true, and only Copy, Report and Delete have
            // one; every other type passes 0 to setImageSource. Delete is tinted orange and all
            // others use the normal text color.
            if (this.showIcons) {
                int icon = 0;
                if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeCopy == menuType) {
                    icon = R.mipmap.system_icon_copy_24;
                } else if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeReport == menuType) {
                    icon = R.mipmap.system_icon_report_24;
                } else if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeDelete == menuType) {
                    icon = R.mipmap.system_icon_delete_24;
                }
                itemView.setImageSource(icon);
                itemView.setTintColor(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeDelete == menuType ? CAApplication.getInstance().getColor(R.color.system_orange) : CAApplication.getInstance().getColor(R.color.text_b1));
            }
            itemView.setOnClickListener(new MenuClickListener(this, menuType, 4));
            if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeDelete == menuType) {
                itemView.setTextColor(this.getContext().getColor(R.color.system_orange));
            } else {
                itemView.setTextColor(this.getContext().getColor(R.color.text_b1));
            }
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(40));
            params.bottomMargin = DisplayUtils.dpToPx(10);
            params.leftMargin = DisplayUtils.dpToPx(10);
            params.rightMargin = DisplayUtils.dpToPx(10);
            // The first row gets a 20dp top margin to clear the handle and is kept for setTitle.
            // indexOf returns the first equal entry, so if the first type appears again later,
            // that row also gets 20dp and replaces firstItemView.
            if (this.menuTypes.indexOf(menuType) == 0) {
                params.topMargin = DisplayUtils.dpToPx(20);
                this.firstItemView = itemView;
            }
            this.menuLayout.addView(itemView, params);
        }
        //last view
        View layoutSpaceView = new View(this.getContext());
        // Spacer as tall as the navigation bar, kept last so the rows sit above it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getNavigationBarHeight(this.getContext()));
        this.menuLayout.addView(layoutSpaceView, params);
        //animation dim
        this.dimView.setBackgroundColor(0xFF000000);
        this.dimView.setAlpha(0.0f);
        // The dim layer fades from transparent to 0.4 over 250 ms, and MenuShowListener is
        // attached to this fade below.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this.dimView, "alpha", 0, 0.4f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorAlpha);
        animatorSet.setDuration(250);

        // MenuPreDrawListener receives this view and is called before the panel draws.
        this.menuLayout.getViewTreeObserver().addOnPreDrawListener(new MenuPreDrawListener(CAWorkMenuView.this));

        animatorSet.start();
        animatorSet.addListener(new MenuShowListener(this));

    }



    /**
     * Returns the localized string for a type. All nine constants are matched, so "" comes back
     * only for null, and the == comparisons mean a null argument does not throw.
     */
    public static String labelFor(CAWorkMenuType menuType) {

        if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeCancel == menuType) {
            return CAApplication.getInstance().getString(R.string.cancel);
        } else if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeDelete == menuType) {
            return CAApplication.getInstance().getString(R.string.delete);
        } else if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeOk == menuType) {
            return CAApplication.getInstance().getString(R.string.ok);
        } else if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeReport == menuType) {
            return CAApplication.getInstance().getString(R.string.report);
        } else if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeCopy == menuType) {
            return CAApplication.getInstance().getString(R.string.copy);
        } else if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeNotWorking == menuType) {
            return CAApplication.getInstance().getString(R.string.report_material_not_working);
        } else if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypePlagiarism == menuType) {
            return CAApplication.getInstance().getString(R.string.report_material_plagiarism);
        } else if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeAbusive == menuType) {
            return CAApplication.getInstance().getString(R.string.report_material_abusive);
        } else if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeSpam == menuType) {
            return CAApplication.getInstance().getString(R.string.report_material_spam);
        }
        return "";
    }


    /**
     * Runs two 250 ms animations together: dim alpha from 0.4 to 0, and panel translationY from 0
     * to dismissOffset. When the fade ends the view removes itself, so it must still have a parent
     * then, and isDismissing ignores calls made in between.
     */
    public final void dismiss() {
        if (this.isDismissing) {
            return;
        }
        this.isDismissing = true;

        // Stops any view animation still on the panel before the slide starts.
        this.menuLayout.clearAnimation();

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this.dimView, "alpha", 0.4f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorAlpha);
        animatorSet.setDuration(250);
        ObjectAnimator animatorOffset = ObjectAnimator.ofFloat(this.menuLayout, "translationY",
                0, this.dismissOffset);
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.play(animatorOffset);
        animatorSet3.setDuration(250);
        animatorSet3.start();
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ViewGroup) CAWorkMenuView.this.getParent()).removeView(CAWorkMenuView.this);
                CAWorkMenuView.this.isDismissing = false;
            }
        });

    }


    /**
     * Shows non-empty text above the rows; null or empty leaves the title as it was. When shown,
     * the first row's 20dp top margin drops to 0 because the title's 10dp bottom margin now
     * separates them. The result is 11dp from the handle to the title and 10dp from the title to
     * the first row.
     */
    public void setTitle(String title) {

        if (title == null || title.length() == 0) {
            return;
        }
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(title);

        if (this.firstItemView != null) {
            // With no rows, firstItemView is null and nothing changes; the instanceof check guards
            // the cast.
            if (this.firstItemView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) this.firstItemView.getLayoutParams();
                params.topMargin = DisplayUtils.dpToPx(0);
                this.firstItemView.setLayoutParams(params);
            }
        }

    }


}
