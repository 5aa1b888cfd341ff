#!/usr/bin/env python3
"""Makes the stand-in art: each image that the app's code names and that has no art of its own becomes one solid
shape, in a colour that tells it apart from its neighbours (run from the project's root: python3 tools/art.py).

- An image that the code only shows is an XML shape in src/main/res (mipmap/ or drawable/, under its own name); a
  button that shows by its image alone is an app.ui3.LabelDrawable, a shape with the button's word cut out of it.
- An image that code decodes as a bitmap (the thumbnails that SkinImageCard decodes, the pictures the editors copy
  into a pack from src/main/assets/image, the templates' pictures in the servers' replacement) is a small PNG of the
  size that it needs, one colour.

The table: name, kind, group, word (buttons), size in dp (width x height), and for a background the text laid over
it. Kinds: button (shows by its image alone: its word), labelled (a control with a text of its own), icon (beside a
text), background (under a text: dark under white text, light under dark), picture, round (an avatar), frame (laid
over a text: only its outline), off (a control's off state: an outline), bitmap (decoded: a PNG). The members of a
group (one control's states, the kinds that one list shows side by side) take colours one after the other.
"""
import os
import struct
import zlib
from zlib import crc32

RES = 'src/main/res'
ASSETS = 'src/main/assets/image'
TEMPLATES = 'stubs/server/storage/public/templates'

# colours that tell things apart (hue by hue), and the ones that keep a text readable laid over them
PALETTE = ['#FFE53935', '#FF1E88E5', '#FF43A047', '#FFFB8C00', '#FF8E24AA', '#FF00ACC1', '#FFD81B60', '#FF7CB342',
           '#FF3949AB', '#FFFFB300', '#FF00897B', '#FF6D4C41', '#FF5E35B1', '#FFF4511E', '#FF039BE5', '#FFC0CA33']
UNDER_WHITE = ['#FF2E7D32', '#FF5D4037', '#FF283593', '#FF6A1B9A', '#FF37474F', '#FF00695C']
UNDER_DARK = ['#FFFFE082', '#FFF6E8C3', '#FFB3E5FC', '#FFC8E6C9']
WORD_COLORS = {'Close': '#FFE53935', 'Clear': '#FFE53935', 'Delete': '#FFE53935', 'Report': '#FFE53935',
               'Back': '#FF546E7A', 'Done': '#FF43A047', 'Claim': '#FF43A047', 'Receive': '#FF43A047',
               'Send': '#FF43A047', 'Continue': '#FF43A047', 'Try Free': '#FF43A047', 'Add': '#FF43A047',
               'Premium': '#FFFFB300', 'Watch Ad': '#FF8E24AA'}
# the other buttons: no red (that is for closing and clearing), no green (that is for done)
BUTTON_COLORS = ['#FF1E88E5', '#FF8E24AA', '#FF00ACC1', '#FF3949AB', '#FF00897B', '#FF5E35B1', '#FF039BE5', '#FFFB8C00']

# name	kind	group	word	size	under (text laid over a background: w = white, b = dark)
TABLE = """
bottombar_cell_icon_chat_24	button	create	Chat	24x24
bottombar_cell_icon_community_24	labelled	tab	-	24x24
bottombar_cell_icon_explore_24	labelled	tab	-	24x24
bottombar_cell_icon_library_24	labelled	tab	-	24x24
bottombar_cell_icon_projects_24	labelled	tab	-	24x24
chat_icon_play_40	icon	-	-	40x40
chat_item_cell_error_16	button	-	Retry	16x16
chat_item_cell_voice_24	icon	-	-	24x24
community_item_coment_icon_show_more	labelled	-	-	10x5
dailyreward_img_down	picture	-	-	92x83
dailyreward_img_title	background	-	-	360x94	b
dailyreward_img_up	picture	-	-	92x83
dailyreward_item_cell_img_today	background	day	-	92x22	w
dailyreward_item_cell_img_yesterday	background	day	-	92x22	w
dailyreward_item_cell_sub_collected	icon	-	-	20x20
edit_icon_add_24	button	create	Add	24x24
edit_icon_adjust_28	labelled	tool	-	28x28
edit_icon_alpha_24	button	-	Alpha	24x24
edit_icon_behavior_24	labelled	-	-	24x24
edit_icon_brush_28	labelled	tool	-	28x28
edit_icon_brush_pattern0_24	button	pattern	Plus	24x24
edit_icon_brush_pattern1_24	button	pattern	Ring	24x24
edit_icon_brush_pattern2_24	button	pattern	Dots	24x24
edit_icon_brush_pattern3_24	button	pattern	Cross	24x24
edit_icon_brush_pattern4_24	button	pattern	Frame	24x24
edit_icon_bucket_28	labelled	tool	-	28x28
edit_icon_color_24	labelled	-	-	24x24
edit_icon_color_32	button	-	Colors	32x32
edit_icon_colorize_28	labelled	tool	-	28x28
edit_icon_dither_28	labelled	tool	-	28x28
edit_icon_erase_28	labelled	tool	-	28x28
edit_icon_gradient_28	labelled	tool	-	28x28
edit_icon_grid_24	button	-	Grid	24x24
edit_icon_layer_all_24	button	layer	All	24x24
edit_icon_layer_in_24	button	layer	Inner	24x24
edit_icon_layer_out_24	button	layer	Outer	24x24
edit_icon_merge_24	button	-	Merge	24x24
edit_icon_mirror_24	button	-	Mirror	24x24
edit_icon_none_24	button	-	Clear	24x24
edit_icon_part_24	button	-	Parts	24x24
edit_icon_pencil_28	labelled	tool	-	28x28
edit_icon_pose_24	button	-	Pose	24x24
edit_icon_random_24	button	-	Random	24x24
edit_icon_recipe_arrow_40	icon	-	-	40x40
edit_icon_recipe_arrow_41	icon	-	-	41x41
edit_icon_recipe_delete_16	icon	-	-	16x16
edit_icon_redo_24	button	-	Redo	24x24
edit_icon_reduce_24	button	-	Less	24x24
edit_icon_shape_28	labelled	tool	-	28x28
edit_icon_shape_style0_24	button	shape	Frame	24x24
edit_icon_shape_style1_24	button	shape	Square	24x24
edit_icon_shape_style2_24	button	shape	Ring	24x24
edit_icon_shape_style3_24	button	shape	Circle	24x24
edit_icon_showmore_24	button	-	Done	24x24
edit_icon_undo_24	button	-	Undo	24x24
itembar_challenge_reward_cell_img	background	reward	-	66x66	w
launch_img_content_0_pad	picture	-	-	320x240
launch_img_content_0_x	picture	-	-	320x240
launch_img_content_1_pad	picture	-	-	320x240
launch_img_content_1_x	picture	-	-	320x240
launch_img_content_2_pad	picture	-	-	320x240
launch_img_content_2_x	picture	-	-	320x240
message_poke	icon	reward	-	66x66
mission_icon_diamond_16	icon	reward16	-	16x16
mission_icon_exp_16	icon	reward16	-	16x16
payment_button_buy_normal	button	-	Continue	280x52
payment_img_bg_item_pad_h	background	-	-	360x200	w
payment_img_bg_item_pad_v	background	-	-	360x280	w
payment_img_bg_item_x	background	-	-	360x336	w
payment_img_title0	picture	-	-	240x48
payment_img_title1	picture	-	-	240x32
payment_item_cell_img_bg	background	-	-	104x104	b
payment_item_cell_img_selected	frame	-	-	104x104
payment_item_content_ads	picture	-	-	280x96
payment_item_content_install	picture	-	-	280x96
post_item_challenge_cell_bg_end_pad	background	challenge	-	360x36	w
post_item_challenge_cell_bg_end_phone	background	challenge	-	360x36	w
post_item_challenge_cell_bg_ing_pad	background	challenge	-	360x36	w
post_item_challenge_cell_bg_ing_phone	background	challenge	-	360x36	w
post_item_challenge_cell_icon_challenge	icon	-	-	24x24
ranking_icon_wheat_l_24	icon	-	-	24x24
ranking_icon_wheat_r_24	icon	-	-	24x24
reward_cell_img_done	icon	-	-	23x23
reward_img_diamondnumbg	background	-	-	160x48	b
seeting_icon_terms_24	labelled	setting	-	24x24
setting_icon_animation_24	labelled	setting	-	24x24
setting_icon_blacklist_24	labelled	setting	-	24x24
setting_icon_clear_24	labelled	setting	-	24x24
setting_icon_community_24	labelled	setting	-	24x24
setting_icon_contact_24	labelled	setting	-	24x24
setting_icon_delete_account_24	labelled	setting	-	24x24
setting_icon_diamond_24	labelled	setting	-	24x24
setting_icon_haptics_24	labelled	setting	-	24x24
setting_icon_language_24	labelled	setting	-	24x24
setting_icon_login_24	labelled	setting	-	24x24
setting_icon_notifications_24	labelled	setting	-	24x24
setting_icon_privacy_24	labelled	setting	-	24x24
setting_icon_rate_24	labelled	setting	-	24x24
setting_icon_restore_24	labelled	setting	-	24x24
setting_icon_share_24	labelled	setting	-	24x24
setting_icon_signout_24	labelled	setting	-	24x24
setting_icon_sound_24	labelled	setting	-	24x24
setting_icon_tutorial_24	labelled	setting	-	24x24
setting_icon_version_24	labelled	setting	-	24x24
setting_icon_whats_new_24	labelled	setting	-	24x24
setting_icon_youtube_24	labelled	setting	-	24x24
signin_img_title	picture	-	-	240x64
store_item_ad_bg	button	-	Watch Ad	340x120
store_item_gem_bg	background	-	-	340x300	w
store_item_premium_bg	button	-	Premium	340x160
system_button_claim	button	-	Claim	300x48
system_button_receive	button	-	Receive	240x48
system_button_send	button	-	Send	300x48
system_button_tryforfree	button	-	Try Free	300x48
system_diamond_12	icon	counts	-	12x12
system_diamond_20	icon	-	-	20x20
system_diamond_40	icon	-	-	40x40
system_empty_follower	picture	-	-	160x120
system_empty_following	picture	-	-	160x120
system_empty_post	picture	-	-	160x120
system_empty_search	picture	-	-	160x120
system_icon_addon_sub_20	icon	worktype	-	20x20
system_icon_at_28	labelled	msgtype	-	28x28
system_icon_back_24	button	backclose	Back	24x24
system_icon_back_center_24	button	-	Back	24x24
system_icon_camera_32	button	-	Photo	32x32
system_icon_challenge_1	icon	level	-	21x24
system_icon_challenge_10	icon	level	-	21x24
system_icon_challenge_2	icon	level	-	21x24
system_icon_challenge_3	icon	level	-	21x24
system_icon_challenge_4	icon	level	-	21x24
system_icon_challenge_5	icon	level	-	21x24
system_icon_challenge_6	icon	level	-	21x24
system_icon_challenge_7	icon	level	-	21x24
system_icon_challenge_8	icon	level	-	21x24
system_icon_challenge_9	icon	level	-	21x24
system_icon_close_24	button	backclose	Close	24x24
system_icon_close_preview_24	button	-	Close	24x24
system_icon_close_square_24	button	-	Clear	24x24
system_icon_coment_16	icon	counts	-	16x16
system_icon_coment_24	button	-	Post	24x24
system_icon_coment_28	labelled	msgtype	-	28x28
system_icon_copy_24	labelled	-	-	24x24
system_icon_createaddon_40	labelled	createentry	-	40x40
system_icon_createdressup_40	labelled	createentry	-	40x40
system_icon_createfeedback_40	labelled	createentry	-	40x40
system_icon_createpost_40	labelled	createentry	-	40x40
system_icon_createskin_40	labelled	createentry	-	40x40
system_icon_delete_20	button	-	Clear	20x20
system_icon_delete_24	labelled	-	-	24x24
system_icon_done_20	icon	-	-	20x20
system_icon_done_24	button	-	Done	24x24
system_icon_enter_20	labelled	-	-	20x20
system_icon_enter_24	button	-	Open	24x24
system_icon_help_16	labelled	-	-	16x16
system_icon_help_18	labelled	-	-	18x18
system_icon_info_24	button	-	Rules	24x24
system_icon_install_16	icon	counts	-	16x16
system_icon_install_24	button	preview	Install	24x24
system_icon_keyboard_at_20	button	-	Mention	20x20
system_icon_keyboard_image_20	button	-	Image	20x20
system_icon_like_16	labelled	counts	-	16x16
system_icon_like_24	button	preview	Like	24x24
system_icon_like_28	labelled	msgtype	-	28x28
system_icon_login_google	labelled	-	-	48x48
system_icon_map_sub_20	icon	worktype	-	20x20
system_icon_melon_sub_20	icon	worktype	-	20x20
system_icon_notify_28	labelled	msgtype	-	28x28
system_icon_pc_sub_20	icon	worktype	-	20x20
system_icon_pixelart_sub_20	icon	worktype	-	20x20
system_icon_post_sub_20	icon	worktype	-	20x20
system_icon_refresh_20	labelled	-	-	20x20
system_icon_refresh_24	labelled	-	-	24x24
system_icon_report_24	button	-	Report	24x24
system_icon_restore_24	button	-	Restore	24x24
system_icon_search_24	button	-	Search	24x24
system_icon_seed_sub_20	icon	worktype	-	20x20
system_icon_selected_16	icon	-	-	16x16
system_icon_selected_off_24	off	select	-	24x24
system_icon_selected_on_24	labelled	select	-	24x24
system_icon_setting_24	button	-	Settings	24x24
system_icon_skin_edit_24	button	-	Edit	24x24
system_icon_skin_more_20	button	-	More	20x20
system_icon_skin_more_24	button	-	More	24x24
system_icon_skin_sub_20	icon	worktype	-	20x20
system_icon_sound_sub_20	icon	worktype	-	20x20
system_icon_sub_pinned	icon	-	-	20x20
system_icon_sub_pro	icon	-	-	28x16
system_icon_syvinex_sub_20	icon	worktype	-	20x20
system_icon_texture_sub_20	icon	worktype	-	20x20
system_icon_time_16	icon	-	-	16x16
system_icon_unmute_24	icon	-	-	24x24
system_icon_unvip_large	off	vip	-	43x24
system_icon_vip_16	icon	vip	-	16x16
system_icon_vip_large	icon	vip	-	43x24
system_img_wheat_l	picture	-	-	94x152
system_img_wheat_r	picture	-	-	94x152
tutorial_img_experiments0	picture	-	-	280x160
tutorial_img_experiments3	picture	-	-	280x160
avatar	round	-	-	48x48
message_crystal	icon	-	-	64x52
mission_bg	background	-	-	360x164	w
model_0	labelled	model	-	64x64
model_1	labelled	model	-	64x64
model_2	labelled	model	-	64x64
model_3	labelled	model	-	64x64
payment_img_bg	background	-	-	360x640	w
profilepicture	round	-	-	64x64
project_bg	picture	-	-	320x50
signin_bg	background	-	-	360x640	w
armor_boots_icon_0_thumb	bitmap	itemtype	-	16x16
armor_chestplate_icon_0_thumb	bitmap	itemtype	-	16x16
armor_helmet_icon_0_thumb	bitmap	itemtype	-	16x16
armor_leggings_icon_0_thumb	bitmap	itemtype	-	16x16
backpack_new_icon_0_thumb	bitmap	itemtype	-	16x16
backpack_new_remove_0_thumb	bitmap	itemtype	-	16x16
egg_thumb	bitmap	itemtype	-	16x16
gun3dnewbullet0thumb	bitmap	itemtype	-	16x16
gun3dnewicon0thumb	bitmap	itemtype	-	16x16
shield_new_icon_0_thumb	bitmap	itemtype	-	16x16
tnt_new_icon_0_thumb	bitmap	itemtype	-	16x16
"""


def png(path, width, height, color):
    """A PNG of one colour (#AARRGGBB), width x height pixels."""
    a, r, g, b = (int(color[i:i + 2], 16) for i in (1, 3, 5, 7))
    rows = b''.join(b'\0' + bytes((r, g, b, a)) * width for _ in range(height))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', crc32(kind + data))

    with open(path, 'wb') as out:
        out.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 6, 0, 0, 0))
                  + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


def shape(kind, width, height, color):
    form = 'oval' if kind in ('icon', 'round', 'off') else 'rectangle'
    if kind in ('frame', 'off'):
        paint = '    <stroke android:width="2dp" android:color="%s" />\n' % color
    else:
        paint = '    <solid android:color="%s" />\n' % color
    corners = '    <corners android:radius="%ddp" />\n' % min(8, height // 4) if form == 'rectangle' and kind != 'picture' else ''
    return ('<?xml version="1.0" encoding="utf-8"?>\n'
            '<shape xmlns:android="http://schemas.android.com/apk/res/android" android:shape="%s">\n%s%s'
            '    <size android:width="%ddp" android:height="%ddp" />\n</shape>\n') % (form, paint, corners, width, height)


def label(word, width, height, color):
    return ('<?xml version="1.0" encoding="utf-8"?>\n'
            '<app.ui3.LabelDrawable xmlns:android="http://schemas.android.com/apk/res/android"\n'
            '    android:text="%s" android:color="%s" android:width="%ddp" android:height="%ddp" />\n') % (word, color, width, height)


def main():
    rows = [line.split('\t') for line in TABLE.strip().split('\n')]
    members = {}
    for row in rows:
        members.setdefault(row[2], []).append(row[0])
    for row in rows:
        name, kind, group, word, size = row[:5]
        width, height = (int(n) for n in size.split('x'))
        folder = os.path.join(RES, 'drawable' if os.path.exists(os.path.join(RES, 'drawable', name + '.png'))
                              or os.path.exists(os.path.join(RES, 'drawable', name + '.xml')) else 'mipmap')
        # the members of a group (one control's states, one list's kinds) take colours one after the other
        index = members[group].index(name) if group != '-' else crc32(name.encode()) % len(PALETTE)
        color = PALETTE[index % len(PALETTE)]
        if kind == 'background':
            under = UNDER_WHITE if row[5] == 'w' else UNDER_DARK
            color = under[(members[group].index(name) if group != '-' else crc32(name.encode())) % len(under)]
        elif kind == 'off':
            color = '#FF8E8E93'
        elif kind == 'button':
            color = WORD_COLORS.get(word, BUTTON_COLORS[index % len(BUTTON_COLORS)])
        for old in ('.png', '.xml'):
            if os.path.exists(os.path.join(folder, name + old)):
                os.remove(os.path.join(folder, name + old))
        if kind == 'bitmap':
            png(os.path.join(folder, name + '.png'), width, height, color)
        else:
            with open(os.path.join(folder, name + '.xml'), 'w') as out:
                out.write(label(word, width, height, color) if kind == 'button' else shape(kind, width, height, color))
    # the pictures that the editors copy into a pack, each of its own size
    for i, name in enumerate(sorted(os.listdir(ASSETS))):
        path = os.path.join(ASSETS, name)
        with open(path, 'rb') as f:
            width, height = struct.unpack('>II', f.read(24)[16:24])
        png(path, width, height, PALETTE[i % len(PALETTE)])
    # the templates' pictures that the app downloads (a picture and its thumbnail alike), one colour a template
    names = sorted({name.replace('_thumb', '') for name in os.listdir(TEMPLATES)} - {'steve.png'})
    for i, name in enumerate(names):
        for path in (os.path.join(TEMPLATES, name), os.path.join(TEMPLATES, name.replace('.png', '_thumb.png'))):
            png(path, 16, 16, PALETTE[i % len(PALETTE)])


if __name__ == '__main__':
    main()
