/*
 * Builds the profile editor in code and saves it through CACommunityServer. onCreate lays out a
 * title bar, the avatar, a grid of ready-made avatars and two inputs prefilled from the current
 * user. Tapping the avatar starts an image picker, and a tapped card arrives through
 * selectThumbnail. The avatar fields carry the choice until save, which takes one of three paths:
 * upload a device bitmap, download a ready-made avatar and pass it to ThumbnailUploadCallback, or
 * update only the texts.
 */
package com.lanratix.craftmods.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.http.ThumbnailUploadCallback;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAThumbnailModel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import addon.paths.StoragePaths;
import app.adapter.ThumbnailListAdapter;
import app.decoration.CardSpacingDecoration;
import app.download.TemplateRegistry;
import app.publish.FileDownloader;
import app.ui2.AvatarOutlineProvider;
import app.ui2.BaseActivity;
import app.ui2.EditProfileCallback;
import app.ui2.EditProfileImagePicker;
import callback.ResultCallback;
import image.ImageLoader;
import media.ComponentsConfig;
import navigation.Callbacks;
import util.DisplayUtils;

/**
 * Edits the signed-in user's profile: the avatar (a picture from the device or a ready-made
 * one), the nickname and the bio. Saving uploads the new avatar if any and updates the user.
 */
public class CAEditProfileActivity extends BaseActivity {
    // read and left unused by a click handler
    public static final int INITIAL_STATE = 0;
    /**
     * Folder prefix for the ready-made avatars; both the preview in selectThumbnail and the
     * download in save prepend it to the thumbnail name.
     */
    private static final String AVATAR_FOLDER = "collection/avatar/";

    public ImageView avatarImageView;
    public EditText nicknameInput;
    public EditText bioInput;
    // a new avatar was chosen: a picture from the device (avatarBitmap) or a ready-made one (avatarUrl)
    public boolean avatarChanged;
    public Bitmap avatarBitmap;
    public String avatarUrl;
    /**
     * The ready-made avatar picked last; save downloads it only when avatarBitmap is null.
     */
    private CAThumbnailModel selectedThumbnail;

    /**
     * Returns true with no checks, after applying the immersive UI.
     */
    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!this.initialized) {
            return;
        }
        // Read once for the prefilled texts and avatar; when it is null, the default picture and
        // empty inputs stay.
        CACommunityUser user = CACommunityServer.instance.getCurrentUser();
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(getColor(R.color.bg_pageyellow));
        setContentView(rootLayout);

        Callbacks titleBar = new Callbacks(this);
        titleBar.setText(getString(R.string.account));
        titleBar.setShowRigthItem(true);
        titleBar.setRightImageName(R.mipmap.system_icon_done_24);
        titleBar.listener = new Callbacks.ActivityActions() {
            @Override
            public void onClose() {
                // Closing is passed to b_2 with kind 12, with the title bar as the clicked view.
                new com.applovin.impl.a.a.b_2(CAEditProfileActivity.this, 12).onClick(titleBar);
            }

            @Override
            public void onConfirm() {
                save();
            }
        };
        // The bar also covers the status bar. At a scale of 2, 44 dp is 88 px, and with a 48 px
        // status bar the height is 136 px; the content uses the same value as its top margin.
        int titleHeight = DisplayUtils.dpToPx(44f) + DisplayUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, titleHeight);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(titleBar, titleParams);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int margin = DisplayUtils.dpToPx(16f);
        content.setPadding(margin, margin, margin, margin);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);
        contentParams.topMargin = titleHeight;
        rootLayout.addView(content, contentParams);

        avatarImageView = new ImageView(this);
        avatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarImageView.setClipToOutline(true);
        avatarImageView.setOutlineProvider(new AvatarOutlineProvider());
        avatarImageView.setImageResource(R.drawable.profilepicture);
        // The default picture stays until the user's thumbnail loads, and stays for good when
        // there is none.
        if (user != null && user.thumbnail != null) {
            ImageLoader.loadImage(user.thumbnail, this, avatarImageView);
        }
        avatarImageView.setOnClickListener(v -> pickAvatar());
        int avatarSize = DisplayUtils.dpToPx(88f);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        avatarParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        content.addView(avatarImageView, avatarParams);

        RecyclerView thumbnailList = new RecyclerView(this);
        // four cards a row: the camera card, then the ready-made avatars
        thumbnailList.setLayoutManager(new GridLayoutManager(this, 4));
        thumbnailList.addItemDecoration(new CardSpacingDecoration());
        ThumbnailListAdapter adapter = new ThumbnailListAdapter(TemplateRegistry.instance.thumbnails);
        adapter.listener = new ResultCallback(this, 13);
        thumbnailList.setAdapter(adapter);
        // the cards are spaced across the whole screen width
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, 0, 1f);
        // Negative side margins cancel the content's 16 dp padding so the grid reaches both screen
        // edges, and turning clip-to-padding off keeps that overflow visible. Height 0 with weight
        // 1 gives the grid whatever height the avatar and the inputs leave.
        listParams.setMargins(-margin, margin, -margin, 0);
        content.setClipToPadding(false);
        content.addView(thumbnailList, listParams);

        // The inputs are added after the grid, so they sit below it. The nickname has no hint; the
        // bio falls back to the no-bio text.
        nicknameInput = input(content, user != null ? user.nickname : null, null, false);
        bioInput = input(content, user != null ? user.information : null, getString(R.string.no_bio_yet), true);
    }

    /**
     * Adds a styled input at the end of content, one-line or multi-line, with a 16 dp gap above,
     * and returns it; a null text or hint leaves that part empty.
     */
    private EditText input(LinearLayout content, String text, String hint, boolean multiline) {
        EditText input = new EditText(this);
        input.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        input.setTextColor(getColor(R.color.text_b1));
        input.setHint(hint);
        input.setText(text);
        input.setInputType(multiline ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_CLASS_TEXT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.dpToPx(16f);
        content.addView(input, params);
        return input;
    }

    private void pickAvatar() {
        ComponentsConfig config = new ComponentsConfig(new androidx.appcompat.widget.l_2((Activity) this), ComponentsConfig.TYPE_IMAGE);
        config.applyDefaults();
        config.applyOptions();
        config.launch(new EditProfileImagePicker(this));
    }

    /** A ready-made avatar picked from the list (null for none). */
    public final void selectThumbnail(Object item) {
        // Anything that is not a CAThumbnailModel, null included, is ignored, and the current
        // choice stays.
        if (!(item instanceof CAThumbnailModel)) {
            return;
        }
        selectedThumbnail = (CAThumbnailModel) item;
        avatarChanged = true;
        // Clearing the bitmap lets the ready-made avatar be used in save, which checks the bitmap
        // first.
        avatarBitmap = null;
        avatarUrl = selectedThumbnail.thumbnail;
        // Only the preview uses the folder path; avatarUrl keeps the bare name.
        ImageLoader.loadImage(AVATAR_FOLDER + selectedThumbnail.thumbnail, this, avatarImageView);
    }

    private void save() {
        CACommunityServer server = CACommunityServer.instance;
        CACommunityUser user = server.getCurrentUser();
        if (user == null) {
            finish();
            return;
        }
        // The texts are written into the user before any request, so every path below sends the
        // trimmed values; for example, "  Steve " becomes "Steve".
        user.nickname = nicknameInput.getText().toString().trim();
        user.information = bioInput.getText().toString().trim();
        showProgress(true);
        EditProfileCallback callback = new EditProfileCallback(this);
        // A device picture wins over a ready-made one. With neither, or when avatarChanged is
        // false, only the user fields are updated, all through the same EditProfileCallback.
        if (avatarChanged && avatarBitmap != null) {
            server.updateThumbnail(avatarBitmap, null, callback);
        } else if (avatarChanged && selectedThumbnail != null) {
            FileDownloader.download(StoragePaths.resolve(AVATAR_FOLDER + selectedThumbnail.thumbnail),
                    new ThumbnailUploadCallback(server, selectedThumbnail, callback));
        } else {
            server.updateUser(callback);
        }
    }
}
