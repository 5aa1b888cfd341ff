/*
 * Lets the user pick a texture for one skin template, then downloads the chosen image.
 * isLoginActivity clears TexelHistory and reads the template from the skin_template_model extra,
 * returning false without it. onCreate builds a title bar, a Start button pinned to the bottom,
 * and a card with a Default tile that shows the template's preview. When the template's container
 * lists textures, that list is downloaded and handed to a TextureListLoader together with the
 * card's layout and a size from getTextureSize. SkinSelectorSkinSelected broadcasts recolor the
 * Default tile, and the first Start tap calls submit.
 */
package com.lanratix.craftmods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.s0_2;

import com.applovin.exoplayer2.a.CallbackDispatcher;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.network.amplify.cache.CADownloaderCacheItem;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAGeometryModel;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CATextureModel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import addon.paths.StoragePaths;
import app.download.TemplateRegistry;
import app.editor.util.TexelHistory;
import app.publish.FileDownloader;
import app.publish.TextureListLoader;
import app.ui2.BaseActivity;
import app.ui2.SkinSelectorCallback;
import app.ui2.DefaultLabelOutlineProvider;
import app.ui2.DefaultModelOutlineProvider;
import app.ui2.ModelPreviewOutlineProvider;
import app.ui2.SelectorCardOutlineProvider;
import app.ui2.StartButtonOutlineProvider;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import util.DisplayUtils;
import image.ImageLoader;
import helpers.JsonBuilder;

public class CASkinSelectorActivity extends BaseActivity
{
	public static final int DEFAULT_INDEX;

	static
	{
		DEFAULT_INDEX = 0;
	}

	/**
	 * Set only from the intent in isLoginActivity. onCreate, submit and getTextureSize's callers
	 * dereference it, so they rely on it being non-null.
	 */
	public CATemplateModel templateModel;
	/**
	 * Null means the template's own image is used. The Default tile's click resets it to null.
	 */
	public CATextureModel textureModel;
	/**
	 * Set by the first Start tap; while it stays true, further taps do nothing.
	 */
	public boolean cancelling;

	/**
	 * Chooses a texture size. A null geometry container falls back to the template's textureWidth
	 * and textureHeight, and a null or empty geomArray gives 0x0. Otherwise the first geometry's
	 * description is used; for example, a first geometry described as 64x32 yields Size(64, 32).
	 */
	public final Size getTextureSize(CATemplateContainerModel containerModel, CATemplateModel templateModel)
	{
		CAGeometryContainerModel geometryContainer = d_2.x(containerModel.modelID, false);

		if (geometryContainer == null)
		{
			return new Size(templateModel.textureWidth, templateModel.textureHeight);
		}
		if (geometryContainer.geomArray == null || geometryContainer.geomArray.size() == 0)
		{
			return new Size(0, 0);
		}

		CAGeometryModel geometryModel = geometryContainer.geomArray.get(0);

		return new Size(geometryModel.descriptionModel.getTextureWidth(), geometryModel.descriptionModel.getTextureHeight());
	}

	// Downloads the chosen texture, or else the template's own, and opens the skin editor with it
	public final void submit()
	{
		// The container is looked up by template ID and handed, with this activity, to
		// SkinSelectorCallback, which receives the download result.
		CATemplateContainerModel containerModel = TemplateRegistry.shared.getContainer(templateModel.templateID);

		// For example, after the Default tile is clicked textureModel is null, so getImageName()
		// supplies the path.
		String image = textureModel != null ? textureModel.assets : templateModel.getImageName();

		// Progress is shown before the download is requested.
		showProgress(true);

		FileDownloader.download(StoragePaths.resolveTemplateImage(image), new SkinSelectorCallback(this, containerModel));
	}

	@Override
	public final void onAction(CABroadcast.Action action, Context context, Intent intent)
	{
		super.onAction(action, context, intent);

		// Only SkinSelectorSkinSelected is handled. A non-empty materialID turns the Default tile
		// white, while a missing or empty one marks it with system_primary.
		if (CABroadcast.Action.SkinSelectorSkinSelected == action)
		{
			// getStringExtra returns null when the extra is absent, and the next check treats that
			// the same as an empty ID.
			String materialID = intent.getStringExtra("materialID");

			if (materialID != null && materialID.length() != 0)
			{
				findViewById(R.id.skin_model_selector_default_model_id).setBackgroundColor(getColor(R.color.system_white));
			}
			else
			{
				findViewById(R.id.skin_model_selector_default_model_id).setBackgroundColor(getColor(R.color.system_primary));
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Stops before any view is built or any listener is registered when the inherited
		// initialized flag is false.
		if (!initialized)
		{
			return;
		}

		// creation

		rootLayout = new RelativeLayout(this);

		s0_2.o(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, rootLayout);

		rootLayout.setBackgroundColor(getColor(R.color.dress_up_model_bg_color));

		setContentView(rootLayout);

		////////////////////////////////////////////////////////////

		{
			View view = new RelativeLayout(this);

			view.setId(R.id.home_statebar_id);

			view.setBackgroundColor(getColor(R.color.bg_nav));

			// The top strip is 20dp on tablets and 35dp otherwise, as on the template list screen.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(DisplayUtils.isPad(this) ? 20.0f : 35.0f));

			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			rootLayout.addView(view, params);
		}

		////////////////////////////////////////////////////////////

		{
			RelativeLayout view = new RelativeLayout(this);

			view.setId(R.id.skin_model_selector_title_id);

			view.setBackgroundColor(getColor(R.color.bg_nav));

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.isPad(this) ? DisplayUtils.dpToPx(44.0f) : DisplayUtils.scaleSize(127));

			{
				params.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
			}

			rootLayout.addView(view, params);

			////////////////////////////////////////////////////////////

			{
				ImageView imageView = new ImageView(this);

				RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				{
					s0_2.p(29, imageLayoutParams, DisplayUtils.scaleSize(29), DisplayUtils.scaleSize(29), 0, 9);
				}

				imageView.setImageResource(R.mipmap.system_icon_close_24);

				view.addView(imageView, imageLayoutParams);

				imageView.setOnClickListener((v) ->
				{
					finish();
				});
			}

			////////////////////////////////////////////////////////////

			{
				TextView textView = new TextView(this);

				// templateModel is dereferenced here, so isLoginActivity must have found it.
				textView.setText(templateModel.getName());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s0_2.b(CATypefaceUtils.Font.SafFix, textView, 49));
				textView.setTextColor(getColor(R.color.text_w1));

				RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

				view.addView(textView, textLayoutParams);
			}
		}

		////////////////////////////////////////////////////////////

		{
			TextView startView = new TextView(this);

			startView.setId(R.id.skin_model_selector_bottom_start_id);

			startView.setText(getString(R.string.start));
			startView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
			// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 17sp.
			startView.setTextSize(2, 17);
			startView.setTextColor(getColor(R.color.text_w1));
			startView.setBackgroundColor(getColor(R.color.system_primary));

			startView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			startView.setGravity(Gravity.CENTER);

			startView.setClipToOutline(true);
			startView.setOutlineProvider(new StartButtonOutlineProvider());

			startView.setOnClickListener((v) ->
			{
				// The flag is set before submit, so repeated taps while the download runs are
				// ignored.
				if (!cancelling)
				{
					cancelling = true;
					submit();
				}
			});

			RelativeLayout.LayoutParams startViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(52.0f));

			{
				// Start is pinned to the bottom with a 34dp gap, and the card is anchored above it
				// by ID.
				startViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				startViewLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0f);
				startViewLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0f);
				startViewLayoutParams.bottomMargin = DisplayUtils.dpToPx(34.0f);
			}

			rootLayout.addView(startView, startViewLayoutParams);
		}

		////////////////////////////////////////////////////////////

		{
			RelativeLayout view = new RelativeLayout(this);

			view.setBackgroundColor(getColor(R.color.bg_card));

			view.setClipToOutline(true);
			view.setOutlineProvider(new SelectorCardOutlineProvider());

			RelativeLayout.LayoutParams params = t_2.e(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, (int) (RelativeLayout.BELOW), R.id.skin_model_selector_title_id);

			// The card stretches between the title bar and the Start button, with 10dp margins on
			// every side.
			params.addRule(RelativeLayout.ABOVE, R.id.skin_model_selector_bottom_start_id);

			params.setMargins(DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(10.0f));

			rootLayout.addView(view, params);

			////////////////////////////////////////////////////////////

			LinearLayout layout = new LinearLayout(this);

			layout.setOrientation(LinearLayout.VERTICAL);

			view.addView(layout, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			////////////////////////////////////////////////////////////

			TextView titleView = new TextView(this);

			JsonBuilder.setTextStyle(CATypefaceUtils.Font.Baloo2SemiBold, titleView, 4, 2, 15.0f);

			titleView.setTextColor(getColor(R.color.text_w1));

			titleView.setText(getString(R.string.ca_default));

			titleView.setClipToOutline(true);

			titleView.setOutlineProvider(new DefaultLabelOutlineProvider());

			titleView.setBackgroundColor(getColor(R.color.text_b3));

			titleView.setPadding(DisplayUtils.dpToPx(10.0f), 0, DisplayUtils.dpToPx(10.0f), 0);

			LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(24.0f));

			{
				titleViewLayoutParams.topMargin = DisplayUtils.dpToPx(18.0f);
				titleViewLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0f);
			}

			layout.addView(titleView, titleViewLayoutParams);

			////////////////////////////////////////////////////////////

			{
				LinearLayout selectorView = new LinearLayout(this);

				// onAction and the start-up click below look up this ID to recolor and click the
				// Default tile.
				selectorView.setId(R.id.skin_model_selector_default_model_id);

				LinearLayout.LayoutParams selectorViewLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(120.0f), DisplayUtils.dpToPx(86.0f));

				{
					selectorViewLayoutParams.topMargin = DisplayUtils.dpToPx(8.0f);

					selectorViewLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0f);
				}

				selectorView.setLayoutParams(selectorViewLayoutParams);

				// White is the starting color; onAction then switches it according to the
				// broadcast's materialID.
				selectorView.setBackgroundColor(getColor(R.color.system_white));

				selectorView.setClipToOutline(true);

				selectorView.setOutlineProvider(new DefaultModelOutlineProvider());

				selectorView.setOnClickListener((v) ->
				{
					// Clearing the chosen texture makes submit fall back to the template's own
					// image.
					textureModel = null;
				});

				layout.addView(selectorView);

				////////////////////////////////////////////////////////////

				RelativeLayout view1 = new RelativeLayout(this);

				view1.setClipToOutline(true);

				view1.setOutlineProvider(new ModelPreviewOutlineProvider());

				view1.setBackgroundColor(getColor(R.color.bg_materialdeep));

				ViewGroup.MarginLayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

				{
					// A 4dp inset lets the tile's background color show as a frame around the
					// preview.
					params1.setMargins(DisplayUtils.dpToPx(4.0f), DisplayUtils.dpToPx(4.0f), DisplayUtils.dpToPx(4.0f), DisplayUtils.dpToPx(4.0f));
				}

				selectorView.addView(view1, params1);

				////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

				{
					ImageView imageView = new ImageView(this);

					imageView.setAdjustViewBounds(true);

					imageView.setScaleType(ImageView.ScaleType.FIT_XY);

					imageView.setClipToOutline(true);

					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

					params2.addRule(RelativeLayout.CENTER_IN_PARENT);

					view1.addView(imageView, params2);

					// Prefers the template's thumbnail, otherwise the preview image if there is
					// one. When both are null the image stays empty.
					if (templateModel.thumbnail != null)
					{
						ImageLoader.with(this).load(StoragePaths.imagePath(templateModel.thumbnail)).into(imageView);
					}
					else
					{
						String previewImage = templateModel.getPreviewImage();

						if (previewImage != null)
						{
							ImageLoader.with(this).load(StoragePaths.imagePath(previewImage)).into(imageView);
						}
					}
				}

				////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

				View defaultModelView = findViewById(R.id.skin_model_selector_default_model_id);

				// The tile is already attached through the layout, the card and the content view,
				// so findViewById finds it. The click runs its listener, so the screen starts with
				// textureModel null.
				if (defaultModelView != null)
				{
					defaultModelView.performClick();
				}
			}

			////////////////////////////////////////////////////////////

			CATemplateContainerModel containerModel = TemplateRegistry.shared.getContainer(templateModel.templateID);

			// Only a non-empty textures value starts the list download; otherwise the card shows
			// just the Default tile.
			if (containerModel.textures != null && containerModel.textures.length() > 0)
			{
				showProgress(true);

				// For example, a container whose geometry list is empty gives a 0x0 size, and that
				// size is handed to the loader as is.
				Size textureSize = getTextureSize(containerModel, templateModel);

				// The textures list is fetched into the default cache directory, and the card's
				// layout is passed along to the loader's callback.
				FileDownloader.startDownload(StoragePaths.texturesPath(containerModel.textures), CADownloaderCacheItem.Dir.CacheDefault, new TextureListLoader(new CallbackDispatcher(0, this, layout), textureSize));
			}

			////////////////////////////////////////////////////////////

			CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.SkinSelectorSkinSelected);
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();

		// Removes the listener that onCreate registers for SkinSelectorSkinSelected, so later
		// broadcasts no longer reach this activity.
		CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.SkinSelectorSkinSelected);
	}

	@Override
	public final boolean isLoginActivity()
	{
		applyImmersiveUi();

		// Clears the shared TexelHistory instance before a new template is read.
		TexelHistory.instance.clear();

		Bundle extras = getIntent().getExtras();

		if (extras != null)
		{
			// A missing bundle or a missing key both leave templateModel null, so this method
			// returns false.
			templateModel = (CATemplateModel) extras.getSerializable("skin_template_model");
		}

		return templateModel != null;
	}
}
