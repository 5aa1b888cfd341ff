/*
 * Builds a screen with a 3D skin preview above a layer panel and Cancel and Merge buttons, all
 * laid out in code inside one RelativeLayout. isLoginActivity reads the user work from the intent
 * extras, loads a bitmap or the bundled default image, and sets up a ColoringTool with geometry
 * and a texture scale. onCreate hands that model to a SkinTouchScene and applies the bitmap.
 * onCreate dereferences m_userWork, m_skinModel and m_skinBitmap, so all three must be set before
 * its body runs.
 */
package com.lanratix.craftmods.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.io.IOException;
import java.util.ArrayList;

import app.editor.util.ColoringTool;
import app.ui2.BaseActivity;
import app.ui2.MergeLayerOutlineProvider;
import app.ui3.MissionActionButton;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import util.DisplayUtils;
import skin.preview.SkinTouchScene;

public class CASkinMergeActivity extends BaseActivity
{
	public static final int DEFAULT_INDEX;

	static
	{
		DEFAULT_INDEX = 0;
	}

	public final ArrayList m_archiveTypes = new ArrayList();
	@SuppressWarnings("FieldCanBeLocal")
	public SkinTouchScene m_sceneView;
	@SuppressWarnings("FieldCanBeLocal")
	public RelativeLayout m_previewContainer;
	/**
	 * Holds the geometry and texture scale chosen in isLoginActivity; onCreate passes it to the
	 * SkinTouchScene constructor.
	 */
	public ColoringTool m_skinModel;
	/**
	 * Skin texture; isLoginActivity decodes the bundled asset only when this is still null, so a
	 * bitmap set earlier is kept.
	 */
	public Bitmap m_skinBitmap;
	public CAUserWork m_userWork;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Stops before any view is built when the inherited initialized flag is false, so none of
		// the fields below are read.
		if (!initialized)
		{
			return;
		}

		// creation

		rootLayout = new RelativeLayout(this);

		s0_2.o(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, rootLayout);

		rootLayout.setBackgroundColor(getColor(R.color.skin_part_bg_color));

		setContentView(rootLayout);

		////////////////////////////////////////////////////////////

		{
			MissionActionButton view = new MissionActionButton(this, R.mipmap.system_icon_close_24, "Cancel");

			// The layer panel is anchored above this ID, and the preview container is anchored
			// above the panel, so the vertical stacking depends on it.
			view.setId(R.id.skin_merge_bottom_cancel_id);

			rootLayout.addView(view);

			view.setOnClickListener((v) ->
			{
				finish();
			});
		}

		////////////////////////////////////////////////////////////

		{
			MissionActionButton view = new MissionActionButton(this, R.mipmap.edit_icon_merge_24, "Merge");

			view.setId(R.id.skin_merge_bottom_merge_id);

			rootLayout.addView(view);

			view.setOnClickListener((v) ->
			{
				finish();
			});
		}

		////////////////////////////////////////////////////////////

		{
			LinearLayout view = new LinearLayout(this);

			view.setId(R.id.skin_merge_bottom_layer_selector_id);

			view.setOrientation(LinearLayout.VERTICAL);

			view.setBackgroundColor(getColor(R.color.bg_card));

			view.setClipToOutline(true);

			view.setOutlineProvider(new MergeLayerOutlineProvider());

			// A fixed 180dp panel with 10dp side margins and a 20dp gap, sitting directly above
			// the Cancel button.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(180.0f));

			{
				params.leftMargin = DisplayUtils.dpToPx(10.0f);
				params.rightMargin = DisplayUtils.dpToPx(10.0f);
				params.bottomMargin = DisplayUtils.dpToPx(20.0f);
				params.addRule(RelativeLayout.ABOVE, R.id.skin_merge_bottom_cancel_id);
			}

			rootLayout.addView(view, params);
		}

		////////////////////////////////////////////////////////////

		{
			m_previewContainer = new RelativeLayout(this);

			RelativeLayout.LayoutParams params = t_2.e(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, (int) RelativeLayout.ABOVE, R.id.skin_merge_bottom_layer_selector_id);

			rootLayout.addView(m_previewContainer, params);
		}

		////////////////////////////////////////////////////////////

		{
			m_sceneView = new SkinTouchScene(this, m_skinModel);

			// Bones are built from the work's animation flag before the model is placed at the
			// origin.
			m_sceneView.getSkinModel().buildBones(m_userWork.isSupportAnimation);

			m_sceneView.getSkinModel().setPosition(Vector3.zero());

			m_sceneView.setBackgroundColor(getColor(R.color.bg_materialdeep));

			m_sceneView.setBuilderScale(1.8f);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			{
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				// The scene fills the container but leaves 120dp free at the bottom.
				params.bottomMargin = DisplayUtils.dpToPx(120.0f);
			}

			m_previewContainer.addView(m_sceneView, params);

			try
			{
				// resume can throw CameraNotAvailableException. When it does, the block returns
				// before layer visibility and the bitmap are applied, so the preview has no
				// texture.
				m_sceneView.resume();
			}
			catch (CameraNotAvailableException e)
			{
				e.printStackTrace();

				d_2.e();

				return;
			}

			m_sceneView.getSkinModel().applyLayerVisibility(true);

			// Applies the texture prepared in isLoginActivity, using the initial coloring type.
			m_sceneView.getSkinModel().applyBitmap(m_skinBitmap, CAConstUtils.CAImageColoringType.CAImageColoringTypeInit);
		}
	}

	@Override
	public final boolean isLoginActivity()
	{
		applyImmersiveUi();

		// Assigns m_userWork from the intent extra. When it is absent, returns false and leaves
		// the bitmap and model unset.
		if ((m_userWork = intentExtra.userWork) == null)
		{
			return false;
		}

		if (m_skinBitmap == null)
		{
			try
			{
				// Default skin image. An IOException while opening it makes the method return
				// false before the model is built.
				m_skinBitmap = BitmapFactory.decodeStream(getAssets().open("image/steve.png"));
			}
			catch (IOException e)
			{
				e.printStackTrace();

				d_2.e();

				return false;
			}
		}

		{
			m_skinModel = new ColoringTool();

			m_skinModel.geometry = d_2.x(m_userWork.skinModelID, !m_userWork.isSupportAnimation);

			// match the texture scale to the actual size of the bitmap
			if (1 == (m_skinModel.scale = m_userWork.textureScale) && 128 == m_skinBitmap.getWidth() && 128 == m_skinBitmap.getHeight())
			{
				// A work stored at scale 1 whose bitmap is 128x128 is promoted to scale 2; with
				// any other size the stored scale is kept.
				m_skinModel.scale = 2;
			}
			else if (2 == m_skinModel.scale && 64 == m_skinBitmap.getWidth() && 64 == m_skinBitmap.getHeight())
			{
				// A scale-2 work with a 64x64 bitmap drops to scale 1. For example, textureScale 2
				// with a 64x64 bitmap gives 1, while 2 with 128x128 stays 2.
				m_skinModel.scale = 1;
			}
		}

		// True signals that the work, bitmap and model are all ready for onCreate.
		return true;
	}
}
