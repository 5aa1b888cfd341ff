/*
 * Holds int identifiers for string resources as static fields grouped by name prefix, with a
 * private constructor so the class is never instantiated. The fields are not final, so they are
 * not compile-time constants. Code that reads them gets their current value and cannot use them as
 * switch case labels, and any code can reassign them.
 */
package ui.resources;

public final class StringResources {

  /**
   * The abc_ identifiers form one unbroken ascending run, one per field in declaration order.
   */
  public static int abc_action_bar_home_description = 0x7f140006;

  public static int abc_action_bar_up_description = 0x7f140007;

  public static int abc_action_menu_overflow_description = 0x7f140008;

  public static int abc_action_mode_done = 0x7f140009;

  public static int abc_activity_chooser_view_see_all = 0x7f14000a;

  public static int abc_activitychooserview_choose_application = 0x7f14000b;

  public static int abc_capital_off = 0x7f14000c;

  public static int abc_capital_on = 0x7f14000d;

  public static int abc_menu_alt_shortcut_label = 0x7f14000e;

  public static int abc_menu_ctrl_shortcut_label = 0x7f14000f;

  public static int abc_menu_delete_shortcut_label = 0x7f140010;

  public static int abc_menu_enter_shortcut_label = 0x7f140011;

  public static int abc_menu_function_shortcut_label = 0x7f140012;

  public static int abc_menu_meta_shortcut_label = 0x7f140013;

  public static int abc_menu_shift_shortcut_label = 0x7f140014;

  public static int abc_menu_space_shortcut_label = 0x7f140015;

  public static int abc_menu_sym_shortcut_label = 0x7f140016;

  public static int abc_prepend_shortcut_label = 0x7f140017;

  public static int abc_search_hint = 0x7f140018;

  public static int abc_searchview_description_clear = 0x7f140019;

  public static int abc_searchview_description_query = 0x7f14001a;

  public static int abc_searchview_description_search = 0x7f14001b;

  public static int abc_searchview_description_submit = 0x7f14001c;

  public static int abc_searchview_description_voice = 0x7f14001d;

  public static int abc_shareactionprovider_share_with = 0x7f14001e;

  public static int abc_shareactionprovider_share_with_application = 0x7f14001f;

  public static int abc_toolbar_collapse_description = 0x7f140020;

  /**
   * app_name stands apart from the numbered runs around it.
   */
  public static int app_name = 0x7f140087;

  /**
   * The common_google_play_services_ identifiers and the common_ strings after them also form one
   * unbroken ascending run.
   */
  public static int common_google_play_services_enable_button = 0x7f14014a;

  public static int common_google_play_services_enable_text = 0x7f14014b;

  public static int common_google_play_services_enable_title = 0x7f14014c;

  public static int common_google_play_services_install_button = 0x7f14014d;

  public static int common_google_play_services_install_text = 0x7f14014e;

  public static int common_google_play_services_install_title = 0x7f14014f;

  public static int common_google_play_services_notification_channel_name = 0x7f140150;

  public static int common_google_play_services_notification_ticker = 0x7f140151;

  public static int common_google_play_services_unknown_issue = 0x7f140152;

  public static int common_google_play_services_unsupported_text = 0x7f140153;

  public static int common_google_play_services_update_button = 0x7f140154;

  public static int common_google_play_services_update_text = 0x7f140155;

  public static int common_google_play_services_update_title = 0x7f140156;

  public static int common_google_play_services_updating_text = 0x7f140157;

  public static int common_google_play_services_wear_update_text = 0x7f140158;

  public static int common_open_on_phone = 0x7f140159;

  public static int common_signin_button_text = 0x7f14015a;

  public static int common_signin_button_text_long = 0x7f14015b;

  /**
   * The two location permission identifiers are adjacent, as are the three
   * permission_not_available identifiers below them.
   */
  public static int location_permission_name_for_title = 0x7f1402c4;

  public static int location_permission_settings_message = 0x7f1402c5;

  public static int permission_not_available_message = 0x7f140409;

  public static int permission_not_available_open_settings_option = 0x7f14040a;

  public static int permission_not_available_title = 0x7f14040b;

  public static int search_menu_title = 0x7f140520;

  public static int status_bar_notification_info_overflow = 0x7f140588;

  /**
   * Private, so the class serves only as a holder of static fields.
   */
  private StringResources() {
  }
}
