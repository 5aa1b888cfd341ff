/*
 * Builds one fixed-height settings row in code and restyles it for whichever cell type it is bound
 * to. The constructor lays out an icon, a title, a trailing container holding an arrow, a switch
 * and a value label, and a dashed divider. setSettingType then picks the title string, the icon
 * and the value text, and decides which trailing controls are visible. The switch state for
 * haptics and audio is read from the user-works holder, and setSwitchListener lets the adapter
 * attach a listener that writes it back.
 */
package settings.cells;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.toggle.ToggleSwitch;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.misc.activity.settingactivity.CASettingActivity;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class SettingCellView extends RelativeLayout
{
    public ImageView iconView;
    public TextView titleView;
    /**
     * Trailing text label, shown only for the version and cache rows.
     */
    public TextView valueView;
    /**
     * Its listener field is set through setSwitchListener.
     */
    public ToggleSwitch switchView;
    /**
     * Holds the arrow, switch and value label at the row's end; its id lets the title be placed to
     * its left.
     */
    public RelativeLayout rightContainer;
    public ImageView arrowView;
    /**
     * Dashed line along the bottom 2dp of the row, drawn at 20% opacity.
     */
    public View dividerView;

    public SettingCellView(Context context)
    {
        super(context);
        // -1 is MATCH_PARENT, so the row spans the list width and is 50dp tall; the child margins
        // below are laid out against that height.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(50.0F)));
        iconView = new ImageView(getContext());
        // A 24dp icon with 12dp above it leaves 14dp below in the 50dp row, and its 20dp left
        // margin plus 24dp width ends at 44dp, just inside the title's 48dp start.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dp(24.0F), DisplayUtils.dp(24.0F));
        
        layoutParams.topMargin = DisplayUtils.dp(12.0F);
        layoutParams.leftMargin = DisplayUtils.dp(20.0F);
        addView(iconView, layoutParams);
        rightContainer = new RelativeLayout(getContext());
        // The id is needed because the title's LEFT_OF rule below refers to it.
        rightContainer.setId(R.id.setting_right_view_id);
        layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        // Rule 21 is ALIGN_PARENT_END; with wrap width (-2) and full height, the container hugs
        // the trailing edge.
        layoutParams.addRule(21);
        addView(rightContainer, layoutParams);
        arrowView = new ImageView(getContext());
        arrowView.setImageResource(R.mipmap.system_icon_enter_24);
        // SRC_ATOP tints the arrow's opaque pixels with text_b3, the same colour the value label
        // uses.
        arrowView.setColorFilter(getContext().getColor(R.color.text_b3), PorterDuff.Mode.SRC_ATOP);
        // The value label's LEFT_OF rule refers to this id.
        arrowView.setId(R.id.setting_arrow_view_id);
        layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dp(24.0F), DisplayUtils.dp(24.0F));
        layoutParams.topMargin = DisplayUtils.dp(12.0F);
        layoutParams.rightMargin = DisplayUtils.dp(20.0F);
        rightContainer.addView(arrowView, layoutParams);
        // The switch and the arrow get no position rules, so both sit at the container's top
        // start; setSettingType never shows them at the same time.
        switchView = new ToggleSwitch(getContext());
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.rightMargin = DisplayUtils.dp(20.0F);
        layoutParams.topMargin = DisplayUtils.dp(8.0F);
        rightContainer.addView(switchView, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = DisplayUtils.dp(12.0F);
        layoutParams.rightMargin = DisplayUtils.dp(20.0F);
        // Rule 0 is LEFT_OF, which keeps the value label on the arrow's start side.
        layoutParams.addRule(0, R.id.setting_arrow_view_id);
        valueView = new TextView(getContext());
        // The value and the title share the semibold Baloo2 face and a one-line end ellipsis, so a
        // long version string is cut with an ellipsis rather than wrapping.
        valueView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        valueView.setMaxLines(1);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        valueView.setTextColor(getContext().getColor(R.color.text_b3));
        // Unit 2 is scaled pixels (sp), so the text follows the user's font size setting.
        valueView.setTextSize(2, 15.0F);
        rightContainer.addView(valueView, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = DisplayUtils.dp(12.0F);
        layoutParams.leftMargin = DisplayUtils.dp(48.0F);
        layoutParams.rightMargin = DisplayUtils.dp(10.0F);
        // Placing the title LEFT_OF the trailing container makes it stop and ellipsize before the
        // trailing controls instead of running under them.
        layoutParams.addRule(0, R.id.setting_right_view_id);
        titleView = new TextView(getContext());
        titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(getContext().getColor(R.color.text_b1));
        titleView.setTextSize(2, 15.0F);
        addView(titleView, layoutParams);
        dividerView = new View(getContext());
        dividerView.setBackgroundResource(R.drawable.setting_dashline);
        dividerView.setAlpha(0.2F);
        layoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(2.0F));
        // A 48dp top margin with a 2dp height puts the divider on the last 2dp of the 50dp row;
        // the 10dp side margins inset it from both edges.
        layoutParams.topMargin = DisplayUtils.dp(48.0F);
        layoutParams.leftMargin = DisplayUtils.dp(10.0F);
        layoutParams.rightMargin = DisplayUtils.dp(10.0F);
    	addView(dividerView, layoutParams);
    }

    /**
     * Restyles a possibly recycled row for one cell type. Every branch below sets the visibility
     * of the switch, the value label and the arrow, so no visibility carries over from an earlier
     * binding. A type missing from the chains gets an empty title and the keyboard icon.
     */
    public void setSettingType(CASettingActivity.CASettingsCellType type)
    {
        // The title is picked by testing the type against each constant in turn; for example,
        // Haptics falls through Upgrade, Restore and YouTube and then matches the haptics string.
        titleView.setText((type == CASettingActivity.CASettingsCellType.CASettingsCellTypeUpgrade)          		? getContext().getString(R.string.upgrade_to_premium) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeRestore == type)          	? getContext().getString(R.string.restore_purchases) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeYouTube == type)          	? getContext().getString(R.string.youtube) :
                		  (CASettingActivity.CASettingsCellType.CASettingsCellTypeHaptics == type)          	? getContext().getString(R.string.haptics) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeRate == type)             	? getContext().getString(R.string.settings_rate) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeShare == type)            	? getContext().getString(R.string.share_app) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeContact == type)          	? getContext().getString(R.string.contact_us) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeTutorial == type)         	? getContext().getString(R.string.tutorials) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeTerms == type)            	? getContext().getString(R.string.terms_of_use) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypePrivacy == type)          	? getContext().getString(R.string.privacy_policy) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeCommunity == type)        	? getContext().getString(R.string.community_guidelines) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeVerseion == type)         	? getContext().getString(R.string.version) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeAnimation == type)        	? getContext().getString(R.string.coloring_animation) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeCache == type)            	? getContext().getString(R.string.clear_web_cache) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeBlockedAccounts == type)   	? getContext().getString(R.string.blocked_accounts) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeSignIn == type)           	? getContext().getString(R.string.sign_in) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeSignOut == type)          	? getContext().getString(R.string.sign_out) :
                          (CASettingActivity.CASettingsCellType.CASettingsCellTypeDeleteAccount == type)    	? getContext().getString(R.string.delete_account) :
                    	  (CASettingActivity.CASettingsCellType.CASettingsCellTypeWhatsNew == type)         	? getContext().getString(R.string.whats_new) :
                    	  (CASettingActivity.CASettingsCellType.CASettingsCellTypeCrystal == type)          	? getContext().getString(R.string.crystal_store) :
                    	  (CASettingActivity.CASettingsCellType.CASettingsCellTypeAudio == type)            	? getContext().getString(R.string.sound_effects) :
                    	  (CASettingActivity.CASettingsCellType.CASettingsCellTypeNotifications == type)    	? getContext().getString(R.string.notifications) :
                    	  (CASettingActivity.CASettingsCellType.CASettingsCellTypeLanguage == type)            ? getContext().getString(R.string.language) : "");
        // Uses the same order of checks as the title to map each type to its icon resource.
        iconView.setImageResource((type == CASettingActivity.CASettingsCellType.CASettingsCellTypeUpgrade)   	? R.mipmap.system_icon_vip_16 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeRestore == type)  	? R.mipmap.setting_icon_restore_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeYouTube == type)  	? R.mipmap.setting_icon_youtube_24 :
								  (CASettingActivity.CASettingsCellType.CASettingsCellTypeHaptics == type) 	? R.mipmap.setting_icon_haptics_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeRate == type)     	? R.mipmap.setting_icon_rate_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeShare == type)    	? R.mipmap.setting_icon_share_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeContact == type)  	? R.mipmap.setting_icon_contact_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeTutorial == type) 	? R.mipmap.setting_icon_tutorial_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeTerms == type)    	? R.mipmap.seeting_icon_terms_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypePrivacy == type)  	? R.mipmap.setting_icon_privacy_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeCommunity == type)	? R.mipmap.setting_icon_community_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeVerseion == type) 	? R.mipmap.setting_icon_version_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeAnimation == type)	? R.mipmap.setting_icon_animation_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeCache == type)    	? R.mipmap.setting_icon_clear_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeBlockedAccounts == type) ? R.mipmap.setting_icon_blacklist_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeSignIn == type)   	? R.mipmap.setting_icon_login_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeSignOut == type)  	? R.mipmap.setting_icon_signout_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeDeleteAccount == type) ? R.mipmap.setting_icon_delete_account_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeWhatsNew == type)  	? R.mipmap.setting_icon_whats_new_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeCrystal == type)  	? R.mipmap.setting_icon_diamond_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeAudio == type)    	? R.mipmap.setting_icon_sound_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeNotifications == type) ? R.mipmap.setting_icon_notifications_24 :
                                  (CASettingActivity.CASettingsCellType.CASettingsCellTypeLanguage == type)  	? R.mipmap.setting_icon_language_24 : R.mipmap.system_icon_keyboard_image_20);
        // Only the version row gets value text: the version_text string, formatted with the
        // application's version name.
        if (CASettingActivity.CASettingsCellType.CASettingsCellTypeVerseion == type)
        {
            valueView.setText(getContext().getString(R.string.version_text, DisplayUtils.getVersionName(CAApplication.getInstance())));
        }

        // These three types are also the ones that hide the arrow below, which keeps the
        // unpositioned switch and arrow from overlapping.
        if ((CASettingActivity.CASettingsCellType.CASettingsCellTypeAnimation == type) ||
        	(CASettingActivity.CASettingsCellType.CASettingsCellTypeHaptics == type) ||
        	(CASettingActivity.CASettingsCellType.CASettingsCellTypeAudio == type))
        {
            switchView.setVisibility(VISIBLE);
            // The holder stores off-flags, so each switch shows the inverse: hapticsOff false
            // means the switch is on.
            if (CASettingActivity.CASettingsCellType.CASettingsCellTypeHaptics == type)
            {
                switchView.setOn(!CAUserWorksHolder.getInstance().hapticsOff);
            }
            else if (CASettingActivity.CASettingsCellType.CASettingsCellTypeAudio == type)
            {
                switchView.setOn(!CAUserWorksHolder.getInstance().crystalAudioOff);
            }
        }
        else
        {
            switchView.setVisibility(GONE);
        }

        // The Version and Cache rows show the value label. Cache keeps its arrow, while Version
        // hides both the arrow and the switch and shows only text.
        if ((CASettingActivity.CASettingsCellType.CASettingsCellTypeVerseion == type) ||
            (CASettingActivity.CASettingsCellType.CASettingsCellTypeCache == type))
        {
            valueView.setVisibility(VISIBLE);
        }
        else
        {
            valueView.setVisibility(GONE);
        }

        // The arrow is hidden for the three switch rows and for the version row.
        if ((CASettingActivity.CASettingsCellType.CASettingsCellTypeAnimation == type) ||
            (CASettingActivity.CASettingsCellType.CASettingsCellTypeHaptics == type) ||
            (CASettingActivity.CASettingsCellType.CASettingsCellTypeAudio == type) ||
            (CASettingActivity.CASettingsCellType.CASettingsCellTypeVerseion == type))
        {
            arrowView.setVisibility(GONE);
        }
        else
        {
            arrowView.setVisibility(VISIBLE);
        }
    }

    /**
     * Assigns the switch's listener field directly, replacing any listener left by an earlier
     * binding, so toggles reach the listener for the current binding.
     */
    public void setSwitchListener(ToggleSwitch.ToggleListener listener)
    {
        switchView.listener = listener;
    }
}
