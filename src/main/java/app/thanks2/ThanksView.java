/*
 * Builds a thanks overlay in code. A full-size dim layer sits under a bottom-aligned card that
 * holds a nav bar, title rows, a four-column grid of up to eight crystal values, a comment box and
 * a send image. On construction the dim layer fades to 0.4 alpha, and PreDrawAnimator slides the
 * card from below to the vertical center on the first pre-draw. The measured and measuredHeight
 * fields are shared between that listener and dismiss(), which reverses both animations and then
 * removes the view from its parent. setCommunityUser and setCommentText fill in text after
 * construction.
 */
package app.thanks2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import app.community.rewards2.RewardClickHandler;
import app.crystal.thanks.CrystalAdapter;
import app.decoration.GridSpacingDecoration;
import app.download.TemplateRegistry;
import app.chat.title.ClickDispatcher;
import app.chat.title.ViewClickDispatcher;
import app.thanks.ThanksCrystalView;
import app.ui.chatsearch.ClickHandler;
import util.DisplayUtils;
import app.galvonex.ActivityRef;
import ui.image.FittedImageView;
import app.ui2.CardOutlineProvider;
import commentcells.CommentOutlineProvider;

public final class ThanksView extends RelativeLayout {
    /**
     * Used for both dimensions of the send image's Size, so that Size is 0 by 0.
     */
    public static final int DEFAULT_VALUE = 0;
    public View dimView;

    public LinearLayout card;

    public TextView titleView;

    public TextView subtitleView;

    public RecyclerView recyclerView;

    public RelativeLayout commentContainer;

    public TextView commentView;

    public String commentText;

    public CrystalAdapter adapter;

    public List<CACommunityUser> communityUsers;

    public ThanksCrystalView crystalView;

    /**
     * Set by dismiss() and cleared only when its fade-out ends, so repeated dismiss calls during
     * the 250 ms exit are ignored.
     */
    public boolean dismissing;

    /**
     * Set by PreDrawAnimator on the first pre-draw so the entry slide runs once.
     */
    public boolean measured;

    /**
     * Card height in px captured at that pre-draw; it stays 0 until then. Both the entry slide and
     * dismiss() use it as the lower end of the card's translationY range.
     */
    public int measuredHeight;
    public ActivityRef callback;
    // the name of the user being thanked
    public String userName;
    public ThanksView(CAGalvoNexActivity activity) {
        super(activity);

        // Seeds the comment with the default thanks string; setCommentText replaces it only with
        // non-blank input.
        commentText = getContext().getString(R.string.thanks_text);
        communityUsers = new ArrayList<>();

        // dim view
        {
            dimView = new View(getContext());
            LayoutParams _params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Added first so it draws beneath the card, which is added later.
            addView(dimView, _params);

            // The listener is on the overlay root, not on dimView, so it receives taps that no
            // child consumes, including taps on the plain, non-clickable dim layer.
            setOnClickListener(new RewardClickHandler(this, 1));
        }

        // card
        {
            card = new LinearLayout(getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackgroundColor(getContext().getColor(R.color.bg_pageyellow));
            // Clipping to the outline makes the shape from CardOutlineProvider also cut the
            // children's drawing at the card's edges.
            card.setClipToOutline(true);
            card.setOutlineProvider(new CardOutlineProvider());

            // Tablets get a fixed 335 dp width; phones fill the screen width less 40 dp, which
            // leaves 20 dp per side once the card is centered.
            int cardWidth = DisplayUtils.isTablet(getContext()) ? DisplayUtils.dpToPx(335f) : DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(40f);
            LayoutParams _params = new LayoutParams(cardWidth, LayoutParams.WRAP_CONTENT);
            // The card rests at the parent's bottom; PreDrawAnimator then lifts it with
            // translationY to the center.
            _params.addRule(ALIGN_PARENT_BOTTOM);
            _params.addRule(CENTER_HORIZONTAL);
            addView(card, _params);

        }

        // nav bar
        {
            RelativeLayout navBar = new RelativeLayout(getContext());
            navBar.setBackgroundColor(getContext().getColor(R.color.bg_nav));

            int navHeight = DisplayUtils.dpToPx(44f);
            LayoutParams _params = new LayoutParams(LayoutParams.MATCH_PARENT, navHeight);
            card.addView(navBar, _params);

            // nav close button
            {
                FittedImageView closeBtn = new FittedImageView(getContext(), new Size(24, 24), 10);
                closeBtn.setImageResource(R.mipmap.system_icon_close_24);
                closeBtn.setTintColor(getContext().getColor(R.color.text_w1));
                closeBtn.setOnClickListener(new ClickDispatcher(this, 2));

                // The 44 dp square tap area matches the nav bar's 44 dp height.
                LayoutParams _params2 = new LayoutParams(DisplayUtils.dpToPx(44f), DisplayUtils.dpToPx(44f));
                _params2.addRule(ALIGN_PARENT_RIGHT);

                navBar.addView(closeBtn, _params2);
            }

            // nav title
            {
                LayoutParams _params1 = o0_2.a(-1, -2, 15);
                // Equal 44 dp margins on both sides keep the centered title clear of the 44 dp
                // close button and centered on the bar.
                _params1.leftMargin = DisplayUtils.dpToPx(44f);
                _params1.rightMargin = DisplayUtils.dpToPx(44f);

                TextView navTitle = new TextView(getContext());
                navTitle.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.SafFix));
                navTitle.setMaxLines(1);
                navTitle.setEllipsize(TextUtils.TruncateAt.END);
                navTitle.setTextColor(getContext().getColor(R.color.text_w1));
                navTitle.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                navTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                navTitle.setText(getContext().getString(R.string.thanks));

                navBar.addView(navTitle, _params1);
            }
        }

        // title
        {
            LayoutParams _params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            _params1.leftMargin = DisplayUtils.dpToPx(20f);
            _params1.rightMargin = DisplayUtils.dpToPx(20f);
            _params1.topMargin = DisplayUtils.dpToPx(10f);
            
            titleView = new TextView(getContext());
            titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextColor(getContext().getColor(R.color.text_b1));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);

            card.addView(titleView, _params1);
        }

        // sub title
        {
            LayoutParams _params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            _params1.leftMargin = DisplayUtils.dpToPx(20f);
            _params1.rightMargin = DisplayUtils.dpToPx(20f);

            subtitleView = new TextView(getContext());
            subtitleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            subtitleView.setMaxLines(1);
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setTextColor(getContext().getColor(R.color.text_b2));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

            card.addView(subtitleView, _params1);
        }

        // crystal recyclerView
        ArrayList<Integer> subList = new ArrayList<>();
        {
            recyclerView = new RecyclerView(getContext(), null);
            LayoutParams _params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            _params.leftMargin = DisplayUtils.dpToPx(20f);
            _params.rightMargin = DisplayUtils.dpToPx(20f);
            _params.topMargin = DisplayUtils.dpToPx(10f);

            // Four columns; with the cap of 8 below, the grid has at most two rows.
            RecyclerView.LayoutManager lm = new GridLayoutManager(getContext(), 4);
            recyclerView.setLayoutManager(lm);
            s0_2.q(recyclerView);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

            adapter = new CrystalAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new GridSpacingDecoration(4, DisplayUtils.dpToPx(10), false));

            card.addView(recyclerView, _params);

            // at most 8 crystal options
            int[] sliceList = TemplateRegistry.instance.config.countOfCrystalForThanks;
            int size = sliceList.length;
            // Example: a config with 10 values yields its first 8 in order, and one with 3 yields
            // all 3.
            size = Math.min(8, size);
            for (int i = 0; i < size; i++) {
                int value = sliceList[i];
                subList.add(value);
            }
            // Replaces any previous contents rather than appending, then notifyDataSetChanged
            // redraws every cell.
            adapter.crystals.clear();
            adapter.crystals.addAll(subList);
            adapter.notifyDataSetChanged();

            // 回调方法
            adapter.owner = new ThanksSelectListener(this);
        }

        // comment container
        {
            commentContainer = new RelativeLayout(getContext());
            commentContainer.setBackgroundColor(getContext().getColor(R.color.text_w1));
            commentContainer.setClipToOutline(true);
            commentContainer.setOutlineProvider(new CommentOutlineProvider());
            commentContainer.setOnClickListener(new ViewClickDispatcher(this, 2));

            LayoutParams _params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            _params.leftMargin = DisplayUtils.dpToPx(20f);
            _params.rightMargin = DisplayUtils.dpToPx(20f);
            _params.topMargin = DisplayUtils.dpToPx(10f);

            card.addView(commentContainer, _params);
        }

        // comment
        {
            // The fixed 80 dp height equals the max height set below, so longer comments are cut
            // at 80 dp.
            int height = DisplayUtils.dpToPx(80f);
            LayoutParams _params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            int margin = DisplayUtils.dpToPx(10f);
            _params.setMargins(margin, margin, margin, margin);

            commentView = new TextView(getContext());
            commentView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            commentView.setEllipsize(TextUtils.TruncateAt.END);
            commentView.setTextColor(getContext().getColor(R.color.text_b1));
            commentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            commentView.setMaxHeight(DisplayUtils.dpToPx(80f));
            commentView.setText(getCommentText());

            commentContainer.addView(commentView, _params);
        }

        // crystal
        {
            crystalView = new ThanksCrystalView(getContext());
            // Needs at least one configured crystal value; with an empty config array, get(0)
            // throws IndexOutOfBoundsException. The badge starts on the first value in the list.
            crystalView.setCrsytal(subList.get(0));

            // The badge sits 10 dp from the container's top-left, the same corner where the
            // comment text starts, and is added after the text so it draws on top.
            LayoutParams _params = new LayoutParams(DisplayUtils.dpToPx(54f), DisplayUtils.dpToPx(20f));
            _params.leftMargin = DisplayUtils.dpToPx(10f);
            _params.topMargin = DisplayUtils.dpToPx(10f);

            commentContainer.addView(crystalView, _params);
        }

        // hint text
        {
            LayoutParams _params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            _params.leftMargin = DisplayUtils.dpToPx(20f);
            _params.rightMargin = DisplayUtils.dpToPx(20f);
            _params.topMargin = DisplayUtils.dpToPx(10f);

            // This local shadows the subtitleView field, so the field still refers to the subtitle
            // row that setCommunityUser updates.
            TextView subtitleView = new TextView(getContext());
            subtitleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            subtitleView.setMaxLines(4);
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setTextColor(getContext().getColor(R.color.text_b2));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            subtitleView.setText(getContext().getString(R.string.thank_text_1));

            card.addView(subtitleView, _params);
        }

        {
            // A wrapper that centers a fixed 300 by 48 dp send image; its 20 dp bottom margin is
            // the space below the card's last row.
            RelativeLayout sendBtn = new RelativeLayout(getContext());
            LayoutParams _params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            _params1.leftMargin = DisplayUtils.dpToPx(20f);
            _params1.rightMargin = DisplayUtils.dpToPx(20f);
            _params1.topMargin = DisplayUtils.dpToPx(10f);
            _params1.bottomMargin = DisplayUtils.dpToPx(20f);

            card.addView(sendBtn, _params1);

            FittedImageView sendView = new FittedImageView(getContext(), new Size(DEFAULT_VALUE, DEFAULT_VALUE), 0);
            sendView.setImageResource(R.mipmap.system_button_send);
            sendView.setOnClickListener(new ClickHandler(this, 3));

            LayoutParams _params = new LayoutParams(DisplayUtils.dpToPx(300f), DisplayUtils.dpToPx(48f));
            _params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            sendBtn.addView(sendView, _params);
        }

        // dim view fade-in
        {
            dimView.setBackgroundColor(Color.BLACK);
            // Set to 0 before the first draw, so the black layer never shows at full opacity
            // before the fade begins.
            dimView.setAlpha(0);

            ObjectAnimator _animator = ObjectAnimator.ofFloat(dimView, "alpha", 0, 0.4f);
            AnimatorSet _animators = new AnimatorSet();
            _animators.play(_animator);
            _animators.setDuration(250);

            // The slide can't start here because the card is not measured yet, so PreDrawAnimator
            // starts it on the first pre-draw.
            card.getViewTreeObserver().addOnPreDrawListener(new PreDrawAnimator(this));
            _animators.start();
            _animators.addListener(new DimAnimationListener(this));
        }
    }

    private String getCommentText() {
        // Example: a comment c becomes eight tab characters followed by c, leaving blank space at
        // the start of the first line, where the crystal badge is drawn.
        return "\t\t\t\t\t\t\t\t" + commentText;
    }

    /**
     * Slides the card back down and fades the dim layer out, both over 250 ms, then removes this
     * view from its parent.
     */
    public final void dismiss() {
        if (dismissing) {
            return;
        }

        dismissing = true;
        this.card.clearAnimation();

        // card
        {
            int i = DisplayUtils.getScreenHeight(getContext());
            int j = this.measuredHeight;
            // Example: screen 2000, height 800 gives k = -600, so the card moves from center back
            // to 800. Called before any pre-draw, measuredHeight is 0 and the range is -1000 to 0.
            int k = -(i - j) / 2;

            ObjectAnimator _animator = ObjectAnimator.ofFloat(this.card, "translationY", k, j);
            AnimatorSet _animators = new AnimatorSet();
            _animators.play(_animator);
            _animators.setDuration(250);
            _animators.start();
        }

        // dim view, removes this view when done
        ObjectAnimator _animator1 = ObjectAnimator.ofFloat(dimView, "alpha", 0.4f, 0.0f);
        AnimatorSet _animators1 = new AnimatorSet();
        _animators1.play(_animator1);
        _animators1.setDuration(250);
        _animators1.start();
        // Removal waits on the fade's end, not the slide's; both last 250 ms.
        _animators1.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                ThanksView _view = ThanksView.this;
                ViewGroup parent = (ViewGroup) _view.getParent();
                parent.removeView(_view);

                // Cleared after removal, so this instance can run dismiss() again if it is added
                // to a parent again.
                _view.dismissing = false;
            }
        });
    }

    public void setCommentText(String s) {
        // Null, empty or whitespace-only input is ignored and the previous comment stays.
        // Otherwise the new text is stored and shown with the tab prefix.
        if (s != null && s.length() != 0 && s.trim().length() != 0) {
            this.commentText = s;
            commentView.setText(getCommentText());
            return;
        }
    }

    public void setCommunityUser(CACommunityUser user) {
        // A null user falls back to the app name, so the title and subtitle always get a name to
        // format.
        String nickname = getContext().getString(R.string.app_name);
        if (user != null) {
            nickname = user.nickname;
        }

        // Holds the same name that the title and subtitle show.
        userName = nickname;
        titleView.setText(getContext().getString(R.string.thank_name, nickname));
        subtitleView.setText(getContext().getString(R.string.thank_text_0, nickname));
    }
}
