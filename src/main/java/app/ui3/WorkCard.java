/*
 * Builds a clickable card for one material. It has an optional info bar with avatar, library title
 * and timestamp, a thumbnail area holding a price badge that starts hidden, a one-line title, and
 * a row of comment, like and install counters. bindMaterial fills the card from a CAMaterialModel
 * and then calls refreshScores, which reads counts and ownership for the material's id from the
 * CAUserWorksHolder singleton. While attached, the card listens for WorkMetaUpdated and repeats
 * that refresh. Tapping, and long pressing when enabled, marks the material tapped and opens
 * CAGalvoNexActivity with the material's intent extra.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import app.ui.chatsearch.ClickHandler;
import app.ui2.BaseActivity;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import image.ImageLoader;
import util.DisplayUtils;
import app.ui2.ThumbnailOutlineProvider;
import app.ui2.AvatarOutlineProvider;

public final class WorkCard extends WorkCardBase implements View.OnClickListener,
        View.OnLongClickListener, CABroadcast.ActionListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Decides whether the price badge is shown. setMaterialModel passes the stored value back in,
     * so a rebind keeps the last choice.
     */
    public boolean showDetails = false;
    public TextView timestampView;
    public ImageView thumbnailView;
    public RelativeLayout imageContainer;
    public LinearLayout badgeLayout;
    public TextView badgeText;
    public TextView titleView;
    public LinearLayout actionRow;
    public ActionButton likeButton;
    public ActionButton installButton;
    public ActionButton commentButton;
    /**
     * Corner radii in pixels, read through the static canvasCornerOf and imageCornerOf accessors.
     */
    public int canvasCorner = DisplayUtils.dp(10);
    public int imageCorner = DisplayUtils.dp(6);
    public int cardWidth;
    public WorkCard(Context context, int w, int h, boolean showInfoBar) {
        super(context, showInfoBar);
        this.context = context;
        this.cardWidth = w;
        showDetails = false;
        setOnClickListener(this);
        // The long-press listener is attached only when d_2.I() returns true; otherwise only a
        // normal tap opens the preview.
        if (d_2.I()) {
            setOnLongClickListener(this);
        }
        // The card is laid out at the constructor's width and full height. h is reduced further
        // down only when sizing the image area.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cardWidth, h);
        setLayoutParams(params);
        setBackgroundColor(context.getColor(R.color.bg_card));
        setOrientation(LinearLayout.VERTICAL);
        setClipToOutline(true);
        setOutlineProvider(new WorkCardOutlineProvider(this));
        // The info bar takes 23dp of top margin plus 104dp of height and is built only when
        // showInfoBar is set. Otherwise timestampView stays null, which bindMaterial checks for.
        if (showInfoBar) {
            LinearLayout infoContainer = new LinearLayout(context);
            infoContainer.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, DisplayUtils.dpInt(104));
            layoutParams.setMargins(DisplayUtils.dpInt(23), DisplayUtils.dpInt(23), DisplayUtils.dpInt(23), 0);
            addView(infoContainer, layoutParams);
            ImageView avatarView = new ImageView(context);
            avatarView.setAdjustViewBounds(true);
            avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
            avatarView.setImageResource(R.drawable.avatar);
            avatarView.setClipToOutline(true);
            avatarView.setOutlineProvider(new AvatarOutlineProvider());
            LayoutParams avatarParams = new LayoutParams(DisplayUtils.dpInt(81), DisplayUtils.dpInt(81));
            avatarParams.setMargins(0, DisplayUtils.dpInt(12), 0, DisplayUtils.dpInt(12));
            infoContainer.addView(avatarView, avatarParams);
            LinearLayout infoContainer2 =  new LinearLayout(context);
            infoContainer2.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams2 = new LayoutParams(
                    LayoutParams.MATCH_PARENT, DisplayUtils.dpInt(104));
            layoutParams2.setMargins(DisplayUtils.dpInt(17), 0, 0, 0);
            infoContainer.addView(infoContainer2, layoutParams2);
            // This local titleView shadows the field of the same name, so the field still refers
            // to the title created later under the thumbnail.
            TextView titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s0_2.b(CATypefaceUtils.Font.Baloo2Bold, titleView, 37));
            titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            titleView.setTextColor(context.getColor(R.color.text_b1));
            titleView.setPadding(0, DisplayUtils.dpInt(5), 0, 0);
            titleView.setText(getContext().getString(R.string.craft_mods_library));
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, DisplayUtils.dpInt(52));
            infoContainer2.addView(titleView, viewParams);
            timestampView = new TextView(context);
            Typeface typeface2 = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold);
            timestampView.setTypeface(typeface2);
            // Unlike the other labels, this size goes through DisplayUtils.sp before being applied
            // as an SP value.
            timestampView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.sp(35));
            timestampView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            timestampView.setTextColor(context.getColor(R.color.comment_time_color));
            LinearLayout.LayoutParams viewParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpInt(52));
            infoContainer2.addView(timestampView, viewParams2);
        }
        thumbnailView = new ImageView(context);
        thumbnailView.setAdjustViewBounds(true);
        thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnailView.setClipToOutline(true);
        thumbnailView.setBackgroundColor(context.getColor(R.color.bg_materialdeep));
        thumbnailView.setOutlineProvider(new ThumbnailOutlineProvider(this));
        imageContainer = new RelativeLayout(context);
        // The image area's height is what remains of h after fixed amounts are removed. With the
        // info bar, 167dp is taken from h plus a further 127dp as margin; without it, only 58dp is
        // removed. For h = 300dp without the bar, the image area is 242dp. Adding the 8dp top
        // margin, the 25dp title and the 21dp action row brings the content to 296dp.
        int margin = showInfoBar ? DisplayUtils.dpInt(127) : DisplayUtils.dp(58);
        if (showInfoBar) {
            h -= DisplayUtils.dpInt(167);
        } 
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, h - margin);
        imageParams.setMargins(DisplayUtils.dp(8), DisplayUtils.dp(8), DisplayUtils.dp(8), 0);
        addView(imageContainer, imageParams);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageContainer.addView(thumbnailView, lp2);
        badgeLayout = new LinearLayout(getContext());
        // The badge starts hidden, and bindMaterial shows it only when details are requested.
        badgeLayout.setVisibility(View.GONE);
        badgeLayout.setOrientation(LinearLayout.HORIZONTAL);
        badgeLayout.setBackgroundColor(getContext().getColor(R.color.text_b1));
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(DisplayUtils.dp(38), DisplayUtils.dp(14));
        // ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT are passed to t_2.c, whose result becomes the
        // bottom margin. The right margin is set to 4dp next to it.
        rp.bottomMargin = t_2.c(rp, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT, 4.0F);
        rp.rightMargin = DisplayUtils.dp(4);
        badgeLayout.setLayoutParams(rp);
        badgeLayout.setClipToOutline(true);
        badgeLayout.setOutlineProvider(new BadgeOutlineProvider());
        ImageView diamondIcon = new ImageView(this.context);
        diamondIcon.setAdjustViewBounds(true);
        diamondIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        diamondIcon.setImageResource(R.mipmap.system_diamond_12);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp4.gravity = Gravity.CENTER_VERTICAL;
        lp4.leftMargin = DisplayUtils.dp(3);
        lp4.topMargin = DisplayUtils.dp(3);
        lp4.bottomMargin = DisplayUtils.dp(3);
        badgeLayout.addView(diamondIcon, lp4);
        badgeText = new TextView(getContext());
        badgeText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        badgeText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        badgeText.setTextColor(this.context.getColor(R.color.text_w1));
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp5.gravity = Gravity.CENTER_VERTICAL;
        // Negative top and bottom margins of 2dp let the text's line box extend past the 14dp
        // badge height instead of being squeezed into it.
        lp5.setMargins(DisplayUtils.dp(2), -DisplayUtils.dp(2), DisplayUtils.dp(3), -DisplayUtils.dp(2));
        badgeLayout.addView(badgeText, lp5);
        imageContainer.addView(badgeLayout);
        titleView = new TextView(context);
        Typeface typeface2 = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold);
        titleView.setTypeface(typeface2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        titleView.setTextColor(context.getColor(R.color.text_b1));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // A single line with an end ellipsis keeps long display names within the fixed 21dp title
        // height.
        titleView.setSingleLine();
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp(21));
        lp3.setMargins(DisplayUtils.dp(8), DisplayUtils.dp(4), DisplayUtils.dp(8), 0);
        addView(titleView, lp3);
        actionRow = new LinearLayout(context);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lpA = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp(21));
        lpA.setMargins(DisplayUtils.dp(8), 0, DisplayUtils.dp(8), 0);
        addView(actionRow, lpA);
        likeButton = new ActionButton(context, R.mipmap.system_icon_like_16);
        // Only the like button gets a click handler. The comment and install buttons show counts
        // but have no listener set here.
        likeButton.setOnClickListener(new ClickHandler(this,7));
        commentButton = new ActionButton(context, R.mipmap.system_icon_coment_16);
        installButton = new ActionButton(context, R.mipmap.system_icon_install_16);
        // The order of adding, not of creation, sets the row: comment, then like, then install,
        // each taking an equal third through ActionButton's weight.
        actionRow.addView(commentButton);
        actionRow.addView(likeButton);
        actionRow.addView(installButton);
    }

    /**
     * Returns the card's outline corner radius, initialised to 10dp; its companion below returns
     * the 6dp image radius.
     */
    public static int canvasCornerOf(WorkCard card) {
        return card.getCanvasCorner();
    }

    public static int imageCornerOf(WorkCard card) {
        return card.getImageCorner();
    }

    private int getCanvasCorner() {
        return canvasCorner;
    }

    private int getImageCorner() {
        return imageCorner;
    }

    @Override
    public int getInUseWidth() {
        return cardWidth;
    }

    public final void refreshScores() {
        // With no bound material, or a draft without an id, the counters keep whatever they showed
        // before.
        if (material == null || material.materialID == null) {
            return;
        }
        commentButton.setScore(CAUserWorksHolder.getInstance().getTotalComments(this.material.materialID));
        likeButton.setScore(CAUserWorksHolder.getInstance().getTotalUpvotes(this.material.materialID));
        installButton.setScore(CAUserWorksHolder.getInstance().getTotalDownloads(this.material.materialID));
        // Owned materials tint the like icon with the like colour. Clearing the filter otherwise
        // matters because bindMaterial can rebind the card to a different material.
        if (CAUserWorksHolder.getInstance().isMaterialOwned(this.material.materialID)) {
            likeButton.icon.setColorFilter(likeButton.context.getColor(R.color.like));
        } else {
            likeButton.icon.clearColorFilter();
        }
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        if (CABroadcast.Action.WorkMetaUpdated == action) {
            String id = intent.getStringExtra("materialID");
            // An update for another material is ignored; one without an id refreshes every card.
            if (id != null && material != null) {
                if (!id.equals(material.materialID)) {
                    return;
                }
            }
            // With no bound material this still runs: refreshScores returns early, and
            // updateBadges still runs on the image container.
            refreshScores();
            updateBadges(imageContainer);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removal in onDetachedFromWindow, so only cards in a window receive metadata
        // updates.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.WorkMetaUpdated);
    }

    @Override
    public final void onClick(View v) {
        // Reads the bound material's id, so the card must be bound through bindMaterial before it
        // can be tapped.
        CAUserWorksHolder.getInstance().markMaterialTapped(material.materialID);
        CAIntentExtra intentExtra = material.toIntentExtra();
        Intent intent = BaseActivity.createIntent(this.context, CAGalvoNexActivity.class, intentExtra, true);
        BaseActivity.startActivityFromContext(this.context, intent);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.WorkMetaUpdated);
    }

    @Override
    public final boolean onLongClick(View v) {
        // A long press does exactly what a tap does. It returns true so the press is consumed and
        // no click follows.
        CAUserWorksHolder.getInstance().markMaterialTapped(material.materialID);
        CAIntentExtra intentExtra = material.toIntentExtra();
        Intent intent = BaseActivity.createIntent(this.context, CAGalvoNexActivity.class, intentExtra, true);
        BaseActivity.startActivityFromContext(this.context, intent);
        return true;
    }

    public void setMaterialModel(CAMaterialModel model) {
        // Reuses the stored showDetails, which stays false until bindMaterial is called with true.
        this.bindMaterial(model, showDetails);
    }

    public final void bindMaterial(CAMaterialModel model, boolean visible) {
        // A null model runs d_2.e() and returns, leaving the previous material and views
        // unchanged.
        if (model == null) {
            d_2.e();
            return;
        }
        showDetails = visible;
        material = model;
        // subtitle holds the thumbnail reference and description holds the display name. Both are
        // base-class fields, set before the views read them.
        subtitle = this.material.thumbnail;
        description = this.material.getDisplayName();
        // Published works load remotely; local drafts read the thumbnail file directly.
        if (material.materialID != null) {
            ImageLoader.load(this.context, this.thumbnailView, this.subtitle);
        } else {
            // decodeFile reads the path directly. If the file cannot be decoded, the view receives
            // a null bitmap.
            Bitmap thumbnail = BitmapFactory.decodeFile(material.thumbnail);
            thumbnailView.setImageBitmap(thumbnail);
        }
        this.titleView.setText(description);
        if (showDetails) {
            if (badgeLayout != null) {
                badgeLayout.setVisibility(View.VISIBLE);
            }
            if (badgeText != null) {
                // The price passes through d_2.R before it is shown in the badge.
                badgeText.setText(d_2.R(material.getPrice()));
            }
        } else {
            if (badgeLayout != null) {
                badgeLayout.setVisibility(View.GONE);
            }
        }
        // timestampView exists only when the info bar was built, hence the check.
        if (timestampView != null) {
            timestampView.setText(DisplayUtils.formatTimestamp(material.timestamp));
        }
        // Scores and badges are refreshed last so they reflect the newly assigned material.
        refreshScores();
        updateBadges(imageContainer);
    }
}
