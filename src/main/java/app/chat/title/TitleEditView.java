/*
 * Shows a modal overlay for renaming a chat: a dimmed full-screen backdrop with a centred card
 * holding a header label, a single-line text box and two buttons. The constructor builds the whole
 * view tree and starts the entry animation; the label, hint and host are set afterwards through
 * setTitle, setPlaceholder and the public host field. submit reads the trimmed text, writes it
 * into the host activity's chat room, refreshes the title and may send an update request, then
 * calls dismiss. dismiss hides the keyboard, reverses the entry animation and removes the view
 * from its parent when the fade ends. setKeyboarHeight moves the card above a tall keyboard.
 */
package app.chat.title;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;

import app.chat.dialog.ChatActivityRef;
import app.chat.dialog.NoOpRequestCallback;
import app.community.listener.CommunityResultListener;
import app.community.listener.SimpleResultForwarder;
import network.NetworkRequester;
import util.DisplayUtils;
import app.widgets.CenteredLabel;

import com.amplifyframework.devmenu.c_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import app.ui2.CardOutlineProvider;

public final class TitleEditView
extends RelativeLayout {
    public static final int STATE_IDLE = 0;
    /**
     * Read only by submit; while it is null, submitting just closes the overlay without renaming
     * anything.
     */
    public ChatActivityRef host;
    public RelativeLayout card;
    public TextView titleText;
    public EditText titleInput;
    public CenteredLabel cancelButton;
    public CenteredLabel doneButton;
    /**
     * Field initialisers run after the RelativeLayout constructor, so getContext() already returns
     * the activity here; this is the backdrop whose alpha the show and hide animations drive.
     */
    public View dimView = new View(this.getContext());
    /**
     * True from the start of dismiss until its fade-out ends, so a second dismiss call during
     * those 250 ms returns at once instead of starting another removal.
     */
    public boolean dismissing;

    public TitleEditView(CAChatActivity chatActivity) {
        super(chatActivity);
        // -1 is MATCH_PARENT in both directions, so the backdrop covers the whole overlay; it is
        // added first so it is drawn below the card.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.addView(this.dimView, layoutParams);
        this.setOnClickListener(new ClickDispatcher(this, 0));
        this.card = new RelativeLayout(this.getContext());
        this.card.setBackgroundColor(this.getContext().getColor(R.color.bg_card));
        this.card.setClipToOutline(true);
        this.card.setOutlineProvider(new CardOutlineProvider());
        // The card is 259 x 136 dp, and rules 15 and 14 centre it vertically and horizontally;
        // setKeyboarHeight later swaps the vertical rule.
        int n = DisplayUtils.dp(259.0f);
        int n2 = DisplayUtils.dp(136.0f);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(n, n2);
        layoutParams2.addRule(15);
        layoutParams2.addRule(14);
        this.addView(this.card, layoutParams2);
        layoutParams = new RelativeLayout.LayoutParams(-2, DisplayUtils.dp(24.0f));
        layoutParams.addRule(14);
        layoutParams.topMargin = DisplayUtils.dp(10.0f);
        layoutParams.leftMargin = DisplayUtils.dp(10.0f);
        layoutParams.rightMargin = DisplayUtils.dp(10.0f);
        this.titleText = new TextView(this.getContext());
        this.titleText.setTypeface(CATypefaceUtils.get(CATypefaceUtils.Font.Baloo2SemiBold));
        this.titleText.setMaxLines(1);
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.titleText.setTextAlignment(4);
        this.titleText.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.titleText.setTextSize(2, 15.0f);
        // 239 dp is the card width minus the two 10 dp side margins, so a long title ellipsizes
        // inside the card.
        this.titleText.setMaxWidth(DisplayUtils.dp(239.0f));
        this.card.addView(this.titleText, layoutParams);
        n = DisplayUtils.dp(239.0f);
        n2 = DisplayUtils.dp(32.0f);
        layoutParams2 = new RelativeLayout.LayoutParams(n, n2);
        layoutParams2.leftMargin = DisplayUtils.dp(10.0f);
        // The 32 dp text box starts 44 dp from the card top, below the 10 dp margin plus the 24 dp
        // header.
        layoutParams2.topMargin = DisplayUtils.dp(44.0f);
        RelativeLayout relativeLayout = new RelativeLayout(this.getContext());
        relativeLayout.setBackgroundColor(this.getContext().getColor(R.color.text_w1));
        relativeLayout.setClipToOutline(true);
        relativeLayout.setOutlineProvider(new TitleBoxOutlineProvider());
        this.card.addView(relativeLayout, layoutParams2);
        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.leftMargin = DisplayUtils.dp(8.0f);
        layoutParams.rightMargin = DisplayUtils.dp(8.0f);
        layoutParams.addRule(15);
        this.titleInput = new EditText(this.getContext());
        this.titleInput.setClipToOutline(true);
        this.titleInput.setPadding(0, 0, 0, 0);
        this.titleInput.setHintTextColor(this.getContext().getColor(R.color.text_b4));
        this.titleInput.setTypeface(CATypefaceUtils.get(CATypefaceUtils.Font.Baloo2Bold));
        this.titleInput.setTextSize(2, 13.0f);
        this.titleInput.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.titleInput.setSingleLine();
        this.titleInput.setFocusableInTouchMode(true);
        // Clearing the background and painting it transparent drops the default EditText
        // background, so only the white rounded box behind the input shows.
        this.titleInput.setBackground(null);
        this.titleInput.setBackgroundColor(0);
        relativeLayout.addView(this.titleInput, layoutParams);
        // 6 is EditorInfo.IME_ACTION_DONE, which gives the keyboard a Done action for the editor
        // listener set next.
        this.titleInput.setImeOptions(6);
        this.titleInput.setOnEditorActionListener(new SendOnEditorActionListener(this));
        n = DisplayUtils.dp(114.0f);
        n2 = DisplayUtils.dp(40.0f);
        layoutParams2 = new RelativeLayout.LayoutParams(n, n2);
        // Both buttons are 114 x 40 dp at 86 dp from the top, ending 10 dp above the card's 136 dp
        // bottom; the second starts at 136 dp, leaving a 12 dp gap after the first (10 + 114 =
        // 124).
        layoutParams2.topMargin = DisplayUtils.dp(86.0f);
        layoutParams2.leftMargin = DisplayUtils.dp(10.0f);
        this.cancelButton = new CenteredLabel(this.getContext());
        this.cancelButton.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.cancelButton.setText(this.getContext().getString(R.string.cancel));
        this.cancelButton.setBackgroundColor(this.getContext().getColor(R.color.bg_card_week));
        this.cancelButton.setAlignment(4);
        this.cancelButton.setClipToOutline(true);
        this.cancelButton.setOutlineProvider(new CancelButtonOutlineProvider());
        this.card.addView(this.cancelButton, layoutParams2);
        this.cancelButton.setOnClickListener(new c_2(this, 29));
        n = DisplayUtils.dp(114.0f);
        n2 = DisplayUtils.dp(40.0f);
        layoutParams = new RelativeLayout.LayoutParams(n, n2);
        layoutParams.topMargin = DisplayUtils.dp(86.0f);
        layoutParams.leftMargin = DisplayUtils.dp(136.0f);
        this.doneButton = new CenteredLabel(this.getContext());
        this.doneButton.setBackgroundColor(this.getContext().getColor(R.color.bg_card_item));
        this.doneButton.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.doneButton.setText(this.getContext().getString(R.string.done));
        this.doneButton.setClipToOutline(true);
        this.doneButton.setAlignment(4);
        this.doneButton.setOutlineProvider(new DoneButtonOutlineProvider());
        this.card.addView(this.doneButton, layoutParams);
        this.doneButton.setOnClickListener(new ViewClickDispatcher(this, 0));
        // -16777216 is opaque black (0xFF000000); it starts fully transparent and the entry fade
        // takes it to 40% alpha.
        this.dimView.setBackgroundColor(-16777216);
        this.dimView.setAlpha(0.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.dimView, "alpha", new float[]{0.0f, 0.4f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
        animatorSet.setDuration(250L);
        // The pivot is half the card's width and height, so the card grows from 90% to full size
        // around its centre; setAnimation lets it start when the card is next drawn, alongside the
        // 250 ms backdrop fade.
        Animation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, (float)DisplayUtils.dp(259.0f) / 2.0f, (float)DisplayUtils.dp(136.0f) / 2.0f);
        animation.setDuration(250L);
        animation.setFillAfter(false);
        this.card.setAnimation(animation);
        animatorSet.start();
        // The listener is attached after start(), so it misses the start callback, which has
        // already fired, but still receives the end callback.
        animatorSet.addListener(new ShowKeyboardAnimatorListener(this));
    }

    public final void dismiss() {
        if (this.dismissing) {
            return;
        }
        this.dismissing = true;
        // Turning focusability off clears the input's focus, and turning touch-mode focus back on
        // leaves it focusable again; the keyboard is then hidden through the input's window token.
        this.titleInput.setFocusable(false);
        this.titleInput.setFocusableInTouchMode(true);
        ((InputMethodManager)this.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.titleInput.getWindowToken(), 0);
        // Clearing the entry animation first stops a still-running grow from overlapping the
        // shrink, which scales from 100% to 90% around the same centre.
        this.card.clearAnimation();
        Animation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, (float)DisplayUtils.dp(259.0f) / 2.0f, (float)DisplayUtils.dp(136.0f) / 2.0f);
        animation.setDuration(250L);
        animation.setFillAfter(false);
        this.card.setAnimation(animation);
        // The backdrop fades from 0.4 back to 0 over the same 250 ms; its end listener, not the
        // card animation, decides when the overlay leaves the screen.
        ObjectAnimator object = ObjectAnimator.ofFloat(this.dimView, "alpha", new float[]{0.4f, 0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(object);
        animatorSet.setDuration(250L);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                TitleEditView titleEditView = TitleEditView.this;
                ((ViewGroup)titleEditView.getParent()).removeView(titleEditView);
                titleEditView.dismissing = false;
            }
        });
    }

    public final void submit() {
        ChatActivityRef chatActivityRef = this.host;
        if (chatActivityRef != null) {
            // Trimming turns input of only spaces into an empty string, which is treated like no
            // input: nothing changes, but the overlay still closes.
            String string2 = this.titleInput.getText().toString().trim();
            if (string2 != null && string2.length() > 0) {
                CAChatActivity activity = chatActivityRef.activity;
                // The room title and header change locally before and apart from the request; if
                // the server is not ready or the room has no id, no request is sent and the local
                // change stays.
                activity.chatRoom.title = string2;
                activity.updateTitle();
                CACommunityServer server = CACommunityServer.instance;
                String string3 = activity.chatRoom.roomID;
                NoOpRequestCallback callback = new NoOpRequestCallback();
                if (server.isReady() && string3 != null) {
                    // The ca_update_room query carries the room id and the title after
                    // NetworkRequester.encode; the request is built and started in one chain, with
                    // its results passed to a NoOpRequestCallback through the two listeners.
                    String string4 = s0_2.r(s0_2.r(s0_2.e(server, new StringBuilder("ca_update_room?user_id=")), "&room_id=", string3), "&title=", NetworkRequester.encode(string2));
                    NetworkRequester.client.request(CACommunityServer.buildRequestUrl(string4), new SimpleResultForwarder(callback, 6), new CommunityResultListener(callback, 5)).start();
                }
            }
        }
        // dismiss runs on every path, including a null host or an empty title.
        this.dismiss();
    }

    public void setKeyboarHeight(int n) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.card.getLayoutParams();
        // Example in pixels: with a 2000 screen and a 408 card the threshold is 1000 - 204 = 796,
        // so a 900 keyboard pins the card to the bottom with a margin of 900 plus 10 dp, while a
        // 700 keyboard keeps it centred.
        int n2 = DisplayUtils.screenHeight(this.getContext());
        int n3 = DisplayUtils.dp(136.0f);
        // Pin the card above the keyboard when the keyboard would cover the centred card.
        if (n > n2 / 2 - n3 / 2) {
            layoutParams.bottomMargin = n + DisplayUtils.dp(10.0f);
            layoutParams.addRule(12);
            layoutParams.removeRule(15);
        } else {
            layoutParams.removeRule(12);
            layoutParams.addRule(15);
        }
        this.card.setLayoutParams(layoutParams);
    }

    public void setPlaceholder(String string2) {
        // The hint shows only while the input is empty.
        this.titleInput.setHint(string2);
    }

    public void setTitle(String string2) {
        // Sets the header label above the input, not the input's own text.
        this.titleText.setText(string2);
    }
}
