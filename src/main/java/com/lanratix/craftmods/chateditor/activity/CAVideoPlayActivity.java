/*
 * Plays a video full-screen. isLoginActivity reads the file path from the intent extra
 * "video_path". onCreate centres a VideoView with a standard MediaController on a black page,
 * starts playback at once and adds a close button at the top trailing corner.
 */
package com.lanratix.craftmods.chateditor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import app.ui2.BaseActivity;
import com.lanratix.craftmods.R;
import ui.image.FittedImageView;
import util.DisplayUtils;

public class CAVideoPlayActivity extends BaseActivity {
	public VideoView videoView;
	public String videoPath;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initialize ui
		{
			// skip when not initialized
			if (!this.initialized) {
				return;
			}
			androidx.activity.b_2.m(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, this.rootLayout = new RelativeLayout(this));
			rootLayout.setBackgroundColor(getColor(R.color.bg_pageyellow));
			setContentView(rootLayout);
			// video player
			{
				this.videoView = new VideoView(this);
				// This black background replaces the yellow one set a few lines earlier, so black
				// is what shows behind the video.
				rootLayout.setBackgroundColor(Color.BLACK);
				RelativeLayout.LayoutParams videoLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				videoLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
				rootLayout.addView(this.videoView, videoLayout);
				{
					// videoPath is assigned only in isLoginActivity, so that method must have run
					// before this line.
					this.videoView.setVideoPath(videoPath);
					MediaController mediaController = new MediaController(this);
					this.videoView.setMediaController(mediaController);
					this.videoView.requestFocus();
					this.videoView.start();
					{
						FittedImageView backImage = new FittedImageView(this, new Size(32, 32), 10);
						backImage.setImageResource(R.mipmap.system_icon_close_preview_24);
						int dp52 = DisplayUtils.dpToPx(52);
						// The button is a 52dp square touch area; the FittedImageView is given a
						// 32 by 32 size for the icon inside it.
						RelativeLayout.LayoutParams backImageLayout = new RelativeLayout.LayoutParams(dp52, dp52);
						backImageLayout.topMargin = DisplayUtils.getStatusBarHeight(this);
						backImageLayout.rightMargin = DisplayUtils.dpToPx(6);
						// ALIGN_PARENT_END puts the button on the trailing edge, which is the
						// right edge in left-to-right layouts. It sits 6dp in from that edge and
						// just below the status bar.
						backImageLayout.addRule(RelativeLayout.ALIGN_PARENT_END);
						rootLayout.addView(backImage, backImageLayout);
						//event
						backImage.setOnClickListener(new com.amplifyframework.devmenu.c_2(this, 26));
					}
				}
			}
		}
	}
	
	@Override
	public final boolean isLoginActivity() {
		// save data from intent
		{
			this.videoPath = getIntent().getStringExtra("video_path");
			if (this.videoPath == null) {
				aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
			}
		}
		applyImmersiveUi();
		return true;
	}

	public static final int NO_FLAGS = 0;
}
