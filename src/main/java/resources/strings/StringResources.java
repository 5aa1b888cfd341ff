/*
 * Holds integer string resource identifiers as public static fields, grouped by name prefix, in a
 * class that cannot be instantiated. The fields are not final, so any code can reassign them.
 * Readers see whatever value was last stored.
 */
package resources.strings;

public final class StringResources {
    /**
     * Entries prefixed abc_ cover action bar, action mode, activity chooser, menu shortcut, search
     * view, share provider and toolbar text.
     */
    public static int abc_action_bar_home_description = 2132017158;
    public static int abc_action_bar_up_description = 2132017159;
    public static int abc_action_menu_overflow_description = 2132017160;
    public static int abc_action_mode_done = 2132017161;
    public static int abc_activity_chooser_view_see_all = 2132017162;
    public static int abc_activitychooserview_choose_application = 2132017163;
    public static int abc_capital_off = 2132017164;
    public static int abc_capital_on = 2132017165;
    public static int abc_menu_alt_shortcut_label = 2132017166;
    public static int abc_menu_ctrl_shortcut_label = 2132017167;
    public static int abc_menu_delete_shortcut_label = 2132017168;
    public static int abc_menu_enter_shortcut_label = 2132017169;
    public static int abc_menu_function_shortcut_label = 2132017170;
    public static int abc_menu_meta_shortcut_label = 2132017171;
    public static int abc_menu_shift_shortcut_label = 2132017172;
    public static int abc_menu_space_shortcut_label = 2132017173;
    public static int abc_menu_sym_shortcut_label = 2132017174;
    public static int abc_prepend_shortcut_label = 2132017175;
    public static int abc_search_hint = 2132017176;
    public static int abc_searchview_description_clear = 2132017177;
    public static int abc_searchview_description_query = 2132017178;
    public static int abc_searchview_description_search = 2132017179;
    public static int abc_searchview_description_submit = 2132017180;
    public static int abc_searchview_description_voice = 2132017181;
    public static int abc_shareactionprovider_share_with = 2132017182;
    public static int abc_shareactionprovider_share_with_application = 2132017183;
    public static int abc_toolbar_collapse_description = 2132017184;
    /**
     * A single androidx_startup entry sits between the abc_ and common_ groups.
     */
    public static int androidx_startup = 2132017272;
    /**
     * Entries prefixed common_google_play_services_ hold text for enabling, installing, updating
     * or reporting problems with Google Play services. They are followed by common_ entries for
     * opening on a phone and for sign-in button text.
     */
    public static int common_google_play_services_enable_button = 2132017482;
    public static int common_google_play_services_enable_text = 2132017483;
    public static int common_google_play_services_enable_title = 2132017484;
    public static int common_google_play_services_install_button = 2132017485;
    public static int common_google_play_services_install_text = 2132017486;
    public static int common_google_play_services_install_title = 2132017487;
    public static int common_google_play_services_notification_channel_name = 2132017488;
    public static int common_google_play_services_notification_ticker = 2132017489;
    public static int common_google_play_services_unknown_issue = 2132017490;
    public static int common_google_play_services_unsupported_text = 2132017491;
    public static int common_google_play_services_update_button = 2132017492;
    public static int common_google_play_services_update_text = 2132017493;
    public static int common_google_play_services_update_title = 2132017494;
    public static int common_google_play_services_updating_text = 2132017495;
    public static int common_google_play_services_wear_update_text = 2132017496;
    public static int common_open_on_phone = 2132017497;
    public static int common_signin_button_text = 2132017498;
    public static int common_signin_button_text_long = 2132017499;
    /**
     * copy_toast_msg and the fallback_menu_item_ entries that follow it cover copying, opening and
     * sharing a link.
     */
    public static int copy_toast_msg = 2132017521;
    public static int fallback_menu_item_copy_link = 2132017667;
    public static int fallback_menu_item_open_in_browser = 2132017668;
    public static int fallback_menu_item_share_link = 2132017669;
    /**
     * Label for a fallback notification channel.
     */
    public static int fcm_fallback_notification_channel_label = 2132017670;
    /**
     * Title and message text for a missing location permission.
     */
    public static int location_permission_missing_message = 2132017858;
    public static int location_permission_missing_title = 2132017859;
    /**
     * Notification permission text and the permission-not-available title, message and
     * open-settings option.
     */
    public static int notification_permission_name_for_title = 2132018114;
    public static int notification_permission_settings_message = 2132018115;
    public static int permission_not_available_message = 2132018185;
    public static int permission_not_available_open_settings_option = 2132018186;
    public static int permission_not_available_title = 2132018187;
    /**
     * Search menu title and overflow text for status bar notification info.
     */
    public static int search_menu_title = 2132018464;
    public static int status_bar_notification_info_overflow = 2132018568;

    /**
     * The private constructor stops instantiation; every member here is static.
     */
    private StringResources() {
    }
}
