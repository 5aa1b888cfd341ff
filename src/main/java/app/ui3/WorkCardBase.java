/*
 * Base layout for work cards. It holds whichever user work, material or community work the card
 * shows and manages the small badges drawn over a RelativeLayout supplied by the caller.
 * updateBadges is meant to be called after those fields change. It creates the pinned icon, type
 * badge and video duration badge lazily, reuses them on later calls, and removes and nulls them
 * when they no longer apply. getTypeBadgeResId chooses the type icon, preferring community over
 * material over work, and delegates materials to getMaterialIconResId. Subclasses report their
 * width through getInUseWidth, which is 0 here.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import util.AppConstants;
import util.DisplayUtils;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.Locale;

public class WorkCardBase extends LinearLayout {
    public Context context;
    /**
     * When true, the type badge is always shown; when false, updateBadges hides it for some
     * materials.
     */
    public boolean showTypeBadge;
    public ImageView typeBadge;
    public ImageView pinnedIcon;
    public TextView durationBadge;
    /**
     * Content shown by the card. Callers set these fields and any of them may be null;
     * getTypeBadgeResId checks them in the order community, material, work.
     */
    public CAUserWork work;
    public CAMaterialModel material;
    public CACommunityWork community;
    public String description;
    public String subtitle;

    public WorkCardBase(Context context, boolean showTypeBadge) {
        super(context);
        this.context = context;
        this.showTypeBadge = showTypeBadge;
    }

    /**
     * Creates an empty badge image and adds it to the given layout with a 4dp bottom margin and a
     * left margin from t_2.c. The caller keeps the returned view and sets its image.
     */
    public static ImageView createBadgeView(Context context, RelativeLayout layout) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setClipToOutline(true);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageParams.leftMargin = t_2.c(imageParams, 12, 9, 4);
        imageParams.bottomMargin = DisplayUtils.dpToPx(4);
        layout.addView(imageView, imageParams);
        return imageView;
    }

    /**
     * Tests the material's kinds in a fixed order and the first match wins, so a material that is
     * both a skin and a map gets the skin icon. A null material calls d_2.e() and falls back to
     * the add-on icon, as does a material of none of the listed kinds.
     */
    public static int getMaterialIconResId(CAMaterialModel material) {
        if (material == null) {
            d_2.e();
            return R.mipmap.system_icon_addon_sub_20;
        }
        if (material.isSkin() || material.isSkinPack()) {
            return R.mipmap.system_icon_skin_sub_20;
        }
        if (material.isMap()) {
            return R.mipmap.system_icon_map_sub_20;
        }
        if (material.isMelon()) {
            return R.mipmap.system_icon_melon_sub_20;
        }
        if (material.isPc()) {
            return R.mipmap.system_icon_pc_sub_20;
        }
        if (material.isSeed()) {
            return R.mipmap.system_icon_seed_sub_20;
        }
        if (material.isTexturePack) {
            return R.mipmap.system_icon_texture_sub_20;
        }
        return R.mipmap.system_icon_addon_sub_20;
    }

    /**
     * Community works are checked first. A community skin of the Cloakroom subtype gets the
     * syvinex icon and other skins get the skin icon. Maps, posts and sound works get their own
     * icons, and anything left is shown as pixel art or add-on by subtype.
     */
    private int getTypeBadgeResId() {
        if (community != null) {
            if (community.isSkin()) {
                boolean isSkin = CACommunityWork.CACommunityWorkSubType.CACommunityWorkSubTypeCloakroom == community.communitySubType;
                return isSkin ? R.mipmap.system_icon_syvinex_sub_20 : R.mipmap.system_icon_skin_sub_20;
            }
            if (community.isMap()) {
                return R.mipmap.system_icon_map_sub_20;
            }
            if (community.isPost()) {
                return R.mipmap.system_icon_post_sub_20;
            }
            boolean isSound = CACommunityWork.CAWorkType.CAWorkTypeSound == community.getWorkType();
            if (isSound) {
                return R.mipmap.system_icon_sound_sub_20;
            }
            boolean pixelArt = CACommunityWork.CACommunityWorkSubType.CACommunityWorkSubTypePixelArt == community.communitySubType;
            return pixelArt ? R.mipmap.system_icon_pixelart_sub_20 : R.mipmap.system_icon_addon_sub_20;
        }

        // Reached only when there is no community work.
        if (material != null) {
            return getMaterialIconResId(material);
        }

        // For user works, skins are split on isDecorate. Imported works are then given the add-on
        // icon before the sound check, so an imported sound work shows the add-on icon.
        if (work != null) {
            boolean isSkin = CAUserWork.CAWorkType.CAWorkTypeSkin == work.workType;
            if (isSkin) {
                if (work.isDecorate) {
                    return R.mipmap.system_icon_syvinex_sub_20;
                }
                return R.mipmap.system_icon_skin_sub_20;
            }

            if (work.isImported()) {
                return R.mipmap.system_icon_addon_sub_20;
            }

            if (work.isSoundWork()) {
                return R.mipmap.system_icon_sound_sub_20;
            }

            boolean pixelArt = CAConstUtils.CAGameObjectType.CAGameObjectTypeNewPxielArt == work.gameObjectType;
            return pixelArt ? R.mipmap.system_icon_pixelart_sub_20 : R.mipmap.system_icon_addon_sub_20;
        }

        // With no content set at all, d_2.e() is called and the add-on icon is returned.
        d_2.e();
        return R.mipmap.system_icon_addon_sub_20;
    }

    /**
     * Brings the badges in versionBadgeContainer in line with the current fields. The same
     * container must be passed on every call, because removal uses the views stored from earlier
     * calls.
     */
    public final void updateBadges(RelativeLayout versionBadgeContainer) {
        // A pinned community work gets a top-left icon with 4dp margins, created only once.
        // Unpinned or non-community content removes it.
        if (community != null && community.isTop) {
            if (pinnedIcon == null) {
                ImageView imageView = new ImageView(context);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setClipToOutline(true);
                imageView.setImageResource(R.mipmap.system_icon_sub_pinned);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                imageParams.leftMargin = DisplayUtils.dpToPx(4);
                imageParams.topMargin = DisplayUtils.dpToPx(4);
                versionBadgeContainer.addView(imageView, imageParams);
                pinnedIcon = imageView;
            }
        } else if (pinnedIcon != null) {
            versionBadgeContainer.removeView(pinnedIcon);
            pinnedIcon = null;
        }

        if (material != null && !material.isInNewCategory && material.isNewMaterial) {
            CAUserWorksHolder.getInstance().isMaterialTapped(material.materialID);
        }

        // With showTypeBadge set, the type badge is always shown. Otherwise it is removed for a
        // material in none of the new, free, featured and great-deal categories, or for any melon
        // material. In every other case it is shown, including cards with no material.
        if (showTypeBadge) {
            if (typeBadge == null) {
                typeBadge = createBadgeView(context, versionBadgeContainer);
            }
            ImageView imageView = typeBadge;
            imageView.setImageResource(getTypeBadgeResId());
        } else if (material != null && !material.isInNewCategory && !material.isInFreeCategory && !material.isInFeaturedCategory && !material.isInGreatDealCategory || (material != null && material.isMelon())) {
            if (typeBadge != null) {
                versionBadgeContainer.removeView(typeBadge);
                typeBadge = null;
            }
        } else {
            if (typeBadge == null) {
                typeBadge = createBadgeView(context, versionBadgeContainer);
            }
            ImageView imageView = typeBadge;
            imageView.setImageResource(getTypeBadgeResId());
        }

        // Only community posts of the video subtype get the duration badge, which is 36dp wide
        // with a 4dp bottom margin and a right margin from t_2.c.
        if (community != null && community.isPost()) {
            boolean isVideo = CACommunityWork.CACommunityWorkSubType.CACommunityWorkSubTypeVideo == community.communitySubType;
            if (isVideo) {
                if (durationBadge == null) {
                    TextView textView = new TextView(context);
                    textView.setBackgroundColor(context.getColor(R.color.text_b1));
                    textView.setTextColor(context.getColor(R.color.text_w1));
                    textView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    textView.setGravity(Gravity.CENTER);
                    textView.setClipToOutline(true);
                    textView.setOutlineProvider(new BadgeOutlineProvider());
                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(36), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    imageParams.rightMargin = t_2.c(imageParams, 12, 11, 4);
                    imageParams.bottomMargin = DisplayUtils.dpToPx(4);
                    versionBadgeContainer.addView(textView, imageParams);
                    durationBadge = textView;
                }
                TextView durationText = durationBadge;
                // Adding 0.5 before the cast to long rounds a non-negative duration to the nearest
                // second, so 59.6 becomes 60.
                long totalSeconds = (long) (community.videoDuration + 0.5d);
                String format;
                // Zero or negative totals are shown as 00:00.
                if (totalSeconds <= 0) {
                    int emptyDuration = AppConstants.emptyDuration;
                    format = "00:00";
                } else {
                    // Shown as mm:ss; whole hours are left out
                    long hourSeconds = AppConstants.secondsPerHour;
                    // Whole hours are removed before minutes and seconds are taken. With
                    // secondsPerHour at 3600, 3725 s gives hoursPart 3600, minutes 2 and seconds
                    // 5, shown as 02:05.
                    long hoursPart = (int) (totalSeconds / hourSeconds) * hourSeconds;
                    long secondsPerMinute = 60;
                    int minutes = (int) ((totalSeconds - hoursPart) / secondsPerMinute);
                    int seconds = (int) (totalSeconds - ((minutes * secondsPerMinute) + hoursPart));
                    // A seconds part of zero is displayed as 01.
                    if (seconds == 0) {
                        seconds = 1;
                    }
                    format = String.format(Locale.getDefault(), "%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
                }
                durationText.setText(format);
                // Returning here keeps the duration badge; every other path falls through to the
                // removal below.
                return;
            }
        }

        // Non-video content drops any duration badge left from the card's earlier content.
        if (durationBadge != null) {
            versionBadgeContainer.removeView(durationBadge);
            durationBadge = null;
        }

    }

    /**
     * The base width is 0; WorkCard2 returns its card width instead.
     */
    public int getInUseWidth() {
        return 0;
    }
}
