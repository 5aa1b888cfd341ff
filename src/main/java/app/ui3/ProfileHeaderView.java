package app.ui3;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.itemeditor.ChatItemClickListener;
import util.DisplayUtils;
import widget.CircleView;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

/**
 * A rounded profile row: avatar, then a column with the name and bio, and optionally a follow
 * button on the right.
 */
public final class ProfileHeaderView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;
    public Context context;
    public TextView followButton;
    public ImageView avatarView = null;
    public TextView nameView = null;
    public CircleView redDotView = null;
    public TextView bioView = null;
    public boolean showFollowButton = false;
    public CACommunityUser user = null;

    public ProfileHeaderView(Context context, boolean showFollow) {
        super(context);
        this.context = context;
        this.showFollowButton = showFollow;
        // The card is the screen width less 29 scaled units on each side.
        setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(context) - (DisplayUtils.scaleDp(29) * 2), DisplayUtils.scaleDp(176)));
        setBackgroundColor(context.getColor(R.color.bg_card_item));
        setOrientation(0);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override // android.view.ViewOutlineProvider
            public final void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.scaleDp(32));
            }
        });
        ImageView imageView = new ImageView(context);
        this.avatarView = imageView;
        imageView.setAdjustViewBounds(true);
        this.avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.avatarView.setImageResource(R.drawable.profilepicture);
        this.avatarView.setClipToOutline(true);
        this.avatarView.setOutlineProvider(new ViewOutlineProvider() {
            @Override // android.view.ViewOutlineProvider
            public final void getOutline(View view, Outline outline) {
                int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.cv_corner_radius_16th);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dimensionPixelSize);
            }
        });
        LinearLayout.LayoutParams cardLayout = new LinearLayout.LayoutParams(DisplayUtils.scaleDp(115), DisplayUtils.scaleDp(115));
        cardLayout.leftMargin = DisplayUtils.scaleDp(37);
        cardLayout.gravity = 16;
        addView(this.avatarView, cardLayout);
        LinearLayout rightView = new LinearLayout(context);
        rightView.setOrientation(1);
        // In scaled units, with card width W, the column is W − 58 − 475. The avatar (37 + 115),
        // the column margin (32) and the button (29 + 233) then fill W − 87. Without the button,
        // those 262 units stay empty.
        LinearLayout.LayoutParams rightLayout = new LinearLayout.LayoutParams((DisplayUtils.getScreenWidth(context) - (DisplayUtils.scaleDp(29) * 2)) - DisplayUtils.scaleDp(475), DisplayUtils.scaleDp(118));
        rightLayout.leftMargin = DisplayUtils.scaleDp(32);
        rightLayout.gravity = 16;
        addView(rightView, rightLayout);
        // The name and follow text share this size, so both change if it is edited.
        final int nameSize = DisplayUtils.scaleSp(43);
        // followButton is only created here. showFollowState and showFollowingState must be used
        // only on views built with showFollow true.
        if (this.showFollowButton) {
            TextView textView = new TextView(context);
            this.followButton = textView;
            Typeface Baloo2SemiBold2 = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold);
            textView.setTypeface(Baloo2SemiBold2);
            this.followButton.setTextSize(2, nameSize);
            this.followButton.setTextColor(context.getColor(R.color.text_w1));
            this.followButton.setGravity(17);
            this.followButton.setPadding(DisplayUtils.scaleDp(23), DisplayUtils.scaleDp(12), DisplayUtils.scaleDp(23), DisplayUtils.scaleDp(12));
            this.followButton.setClipToOutline(true);
            this.followButton.setOutlineProvider(new ViewOutlineProvider() {
                @Override // android.view.ViewOutlineProvider
                public final void getOutline(View view, Outline outline) {
                    int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.cv_corner_radius_3rd);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dimensionPixelSize);
                }
            });
            this.followButton.setBackgroundColor(context.getColor(R.color.system_primary));
            this.followButton.setText(context.getString(R.string.follow));
            this.followButton.setOnClickListener(new ChatItemClickListener(this, 10));
            LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(DisplayUtils.scaleDp(233), DisplayUtils.scaleDp(92));
            buttonLayout.leftMargin = DisplayUtils.scaleDp(29);
            buttonLayout.gravity = 16;
            // The button is added to this row after rightView, so it sits to the right of the name
            // column.
            addView(this.followButton, buttonLayout);
        }
        RelativeLayout topView = new RelativeLayout(context);
        rightView.addView(topView, new RelativeLayout.LayoutParams(-1, DisplayUtils.scaleDp(58)));
        CircleView redDotView = new CircleView(context);
        this.redDotView = redDotView;
        redDotView.setCircleColor(context.getColor(R.color.system_orange));
        // filled and paint are set directly, so invalidate() is needed to redraw the dot.
        this.redDotView.filled = true;
        this.redDotView.paint.setStyle(Paint.Style.FILL);
        this.redDotView.invalidate();
        // The id must be set before nameLayout's RIGHT_OF rule, which looks it up among topView's
        // children.
        this.redDotView.setId(R.id.chatroom_redpoint_id);
        // Visibility 8 is GONE, so the dot is hidden until shown elsewhere.
        this.redDotView.setVisibility(8);
        RelativeLayout.LayoutParams redDotLayout = new RelativeLayout.LayoutParams(DisplayUtils.scaleDp(18), DisplayUtils.scaleDp(18));
        // Rule 9 pins the dot to the left of topView. The name is then placed right of it.
        redDotLayout.addRule(9);
        redDotLayout.setMargins(0, DisplayUtils.scaleDp(20), DisplayUtils.scaleDp(12), DisplayUtils.scaleDp(20));
        this.redDotView.setId(R.id.chatroom_redpoint_id);
        topView.addView(this.redDotView, redDotLayout);
        TextView textView2 = new TextView(context);
        this.nameView = textView2;
        Typeface baloo2Bold = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold);
        textView2.setTypeface(baloo2Bold);
        this.nameView.setTextSize(2, nameSize);
        // Alignment 5 is view-start, so the text follows the layout direction.
        this.nameView.setTextAlignment(5);
        this.nameView.setTextColor(context.getColor(R.color.text_b1));
        this.nameView.setText(context.getString(R.string.anonymous));
        RelativeLayout.LayoutParams nameLayout = new RelativeLayout.LayoutParams(-2, -1);
        // The name is anchored right of the dot, so removing the dot or its id shifts the name.
        nameLayout.addRule(1, R.id.chatroom_redpoint_id);
        topView.addView(this.nameView, nameLayout);
        TextView textView3 = new TextView(context);
        this.bioView = textView3;
        Typeface baloo2Semibold = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold);
        textView3.setTypeface(baloo2Semibold);
        this.bioView.setTextSize(2, DisplayUtils.scaleSp(37));
        this.bioView.setTextAlignment(5);
        this.bioView.setTextColor(context.getColor(R.color.text_b3));
        this.bioView.setText(context.getString(R.string.no_bio_yet));
        // The bio height is fixed at 59 scaled units. Longer bios are clipped, not grown.
        LinearLayout.LayoutParams bioLayout = new LinearLayout.LayoutParams(-2, DisplayUtils.scaleDp(59));
        rightView.addView(this.bioView, bioLayout);
    }

    public final void showFollowState() {
        this.followButton.setBackgroundColor(this.context.getColor(R.color.system_primary));
        this.followButton.setText(this.context.getString(R.string.follow));
    }

    public final void showFollowingState() {
        this.followButton.setBackgroundColor(this.context.getColor(R.color.text_b4));
        this.followButton.setText(this.context.getString(R.string.following));
    }
}
